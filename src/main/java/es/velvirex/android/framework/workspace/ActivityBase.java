package es.velvirex.android.framework.workspace;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Stack;

/**
 * Clase ActivityBase que contendra la finalizacion de las activities y otros aspectos de navegacion.
 *
 */
public abstract class ActivityBase extends Activity{


	private FragmentManager mFragmentManager;

	/**
	 * Holds the tags of fragments added with addToBackStack true, with the current fragment on
	 * top. It is kept separately from the FragmentManager's own back stack.
	 */
	private Stack<String> mFragmentStack;
	private BroadcastReceiver baseActivityReceiver;
	public static final String FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION = "FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragmentStack = new Stack<String>();
		mFragmentManager = getFragmentManager();
		setFinishListener();
  
	}
	
	private void setFinishListener() {
		// Every live activity extending this class finishes when
		// FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION is sent through LocalBroadcastManager. The
		// receiver is registered in onCreate and unregistered in onDestroy.
		baseActivityReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals(FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION)) {
					finish();
				}
			}
		};

		//Registrar receiver para que escuche los mensajes que tiene como itent el filtro registrado.
		IntentFilter filter =  new IntentFilter();
		filter.addAction(FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(baseActivityReceiver, filter);
	}
		
		
	
	/**
	 * Envia un mensaje broadcasts para que todas las activity cierren.
	 */
	public void closeAllActivities() {
		//Enviar mensaje para que se cierren las activitys.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FINISH_ALL_ACTIVITIES_ACTIVITY_ACTION));	
	}
	
	
	/**
	 * Returns null for a null name or an unknown tag. A tagged fragment that is not a FragmentBase
	 * makes the cast throw ClassCastException.
	 */
	public FragmentBase getFragment(String fragmentName) {
		FragmentBase fragmentReturn = null;

		if (fragmentName != null) {
			Fragment fragment = getFragmentManager().findFragmentByTag(fragmentName);

			if (fragment != null) {
				fragmentReturn = (FragmentBase) fragment;
			}
		}


		return fragmentReturn;
	}

	/**
	 * Returns null when the stack is empty or the top tag no longer resolves to a fragment.
	 */
	public FragmentBase getCurrentFragment() {
		FragmentBase result = null;

		if (mFragmentStack.size() > 0) {
			String peekFragmentName = mFragmentStack.peek();
			
			result = getFragment(peekFragmentName);
		}

		return result;
	}
	
	/**
	 * Obtiene el identificador(String) del fragment actual. Si la pila de fragments esta vacia se devolvera
	 * vacio.
	 *
	 */
	public String getNameCurrentFragment() {
		String result = "";
		if (mFragmentStack.size() > 0) {
			result = mFragmentStack.peek();
		}
		
		return result;
	}

	/**
	 * Pops every tag and removes each fragment in its own committed transaction. Nothing changes
	 * if mFragmentManager is null.
	 */
	public void clearBackStack() {
		int count = mFragmentStack.size();


		if (mFragmentManager != null) {

			for(int i = 0; i < count; i++) {
				String fragmentName = mFragmentStack.pop();

				removeFragment(fragmentName);
			}

			mFragmentStack = new Stack<String>();
		}
	}  

	/**
	 * 
	 * @param fragmentName
	 *            Name of the fragment
	 */
	private void removeFragment(String fragmentName) {

		// Null or empty names, and tags with no fragment behind them, are skipped.
		if (fragmentName != null && !fragmentName.isEmpty()) {

			FragmentBase fragmentObject = (FragmentBase) mFragmentManager.findFragmentByTag(fragmentName);

			if (fragmentObject != null) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(fragmentObject);
				transaction.commit();
			}
		}
	}


	/**
	 * Aniade el fragmento indicado a un contenedor
	 * 
	 * @param newFragment
	 * @param tagFragment
	 * @param layoutFragment
	 * @param addToBackStack
	 */
	public void addNewFragment(FragmentBase newFragment, String tagFragment, int layoutFragment, boolean addToBackStack) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		// The current fragment is hidden, not removed, so it keeps its state and can be shown
		// again by removeCurrentFragment. onPause is called directly because hiding a fragment
		// does not pause it.
		FragmentBase currentFragment = getCurrentFragment();

		if (currentFragment != null) {
			currentFragment.onPause();
			transaction.hide(currentFragment);
		}

		// Only this branch pushes the tag onto mFragmentStack. A replaced fragment gets no tag, so
		// getCurrentFragment keeps returning the previous top. Both branches add a FragmentManager
		// back stack entry.
		if (addToBackStack) {
			transaction.add(layoutFragment, newFragment, tagFragment);
			transaction.addToBackStack(tagFragment);
			addFragmentName(tagFragment);
		} else {
			transaction.replace(layoutFragment, newFragment, null);
			transaction.addToBackStack(null);
		}

		transaction.commit();
	}


	/**
	 * Elimina el fragmento actual del stack (llamado normalmente desde el onBackPressed)
	 */
	public void removeCurrentFragment() {
		int numItems = mFragmentStack.size();

		if (numItems > 0) {
			// The tag is popped before the lookup, so getCurrentFragment returns the fragment
			// underneath, which is shown. The popped fragment is not removed here.
			mFragmentStack.pop();

			FragmentTransaction transaction = mFragmentManager.beginTransaction();

			FragmentBase fragment = getCurrentFragment();

			if (fragment != null) {
				transaction.show(fragment);
				transaction.commit();
			}
		}

	}


	public void addFragmentName(String fragmentName) {
		mFragmentStack.add(fragmentName);
	}


	public void popFragmentName() {
		// Throws EmptyStackException if the stack is empty.
		mFragmentStack.pop();
	}

	/**
	 * Obtiene el nombre del fragment actual del stack sin sacarlo de la pila.
	 */
	public String peekFragmentName() {
		String result = "";
		if (mFragmentStack.size() > 0) {
			result = mFragmentStack.peek();
		}

		return result;
	}


	/**
	 * Aniade el nombre del fragment a la pila.
	 */
	public void setCurrentFragment(FragmentBase fragment, String tagFragment) {
		// Only the tag is pushed; no fragment transaction is made.
		if(mFragmentStack != null){
			mFragmentStack.add(tagFragment);
		}
	}
	
	/**
	 * Obtiene el tamano de la pila de fragmentos que se han pasado por el activity.
	 */
	public int getSizeFragmentStack() {
		int result = 0;
		
		if (mFragmentStack != null) {
			result = mFragmentStack.size();
		}
		
		return result;
	}

	/**
	 * Metodo al que se le llama cuando se quiere marcar como pause al ultimo fragmento.
	 *
	 */
	public void onPauseCurrentFragment() {
		FragmentBase currentFragment = getCurrentFragment();
		if (currentFragment != null) {
			currentFragment.onPause();
		}
	}

	/**
	 * Metodo que se lanza al presionar el boton volver en la barra de sistema de los dispositivos
	 * moviles.
	 */
	@Override
	public void onBackPressed() {
		
		// With two or more tags, the top is popped and the one beneath is shown and resumed. Then
		// super.onBackPressed pops the FragmentManager entry. The tag beneath must still resolve
		// to a fragment, or the onResume call fails. With one tag or none, the subclass decides.
		if (getSizeFragmentStack() > 1) {
			removeCurrentFragment();
			//Una vez eliminado se hace el onResume del fragment de debajo.
			getCurrentFragment().onResume();
			super.onBackPressed();

		} else {
			onBackPressedNoFragment();
		}
	}

	/**
	 * Metodo abstracto a implementar y controlar que hacer cuando no existean fragment en la jerarquia de
	 * ventanas.
	 *
	 */
	public abstract void onBackPressedNoFragment();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Matches the registration made in setFinishListener.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(baseActivityReceiver);
	}
}
