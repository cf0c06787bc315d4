package es.velvirex.android.framework.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import es.velvirex.android.framework.R;
import es.velvirex.android.framework.config.Configuration;
import es.velvirex.android.framework.control.view.ControlViewTextView;
import es.velvirex.android.framework.engine.ResourcesEngine;
import es.velvirex.android.framework.model.Color;
import es.velvirex.android.framework.model.Font;
import es.velvirex.android.framework.model.Quote;
import es.velvirex.android.framework.model.StockData;
import es.velvirex.android.framework.view.dialog.DialogListener;
import es.velvirex.android.framework.workspace.ActivityBase;

import java.lang.ref.WeakReference;

/**
 * The Class ViewHelper.
 */
public class ViewHelper {

	/** The Constant DESCRIPTOR_FORMAT. */
	private static final String DESCRIPTOR_FORMAT = "D1147";

	/** The Constant DESCRIPTOR_COLOR. */
	private static final String DESCRIPTOR_COLOR = "D147";

	/** The Constant DESCRIPTOR_TREND. */
	private static final String DESCRIPTOR_TREND = "D642";

	/** The Constant DESCRIPTOR_COLOR_TREND. */
	private static final String DESCRIPTOR_COLOR_TREND = "D642";

	/** The Constant DESCRIPTOR_FACTSET. */
	private static final String DESCRIPTOR_FACTSET = "D5570";

	/** The Constant LABEL_OPEN. */
	private static final String LABEL_OPEN = "Contratando";

	/** The Constant LABEL_CLOSED. */
	private static final String LABEL_CLOSED = "Cerrado";

	/** The Constant LABEL_AUCTION. */
	private static final String LABEL_AUCTION = "Subasta apertura";

	/** Component style constants **/
	private static final String STYLE_FONT_FAMILY = "fontFamily";
	private static final String STYLE_FONT_STYLE = "fontStyle";
	private static final String REGULAR_FONT_STYLE = "REGULAR";
	private static final String STYLE_FONT_COLOR = "fontColor";
	private static final String STYLE_BACKGROUNDCOLOR_MESSAGE = "backgroundColorMessage";

	/**
	 * Creates the dialog.
	 * 
	 * @param activity
	 *            Activity
	 * @param dialogLayout
	 *            Dialog layout
	 * @param title
	 *            Dialog title text
	 * @param message
	 *            Dialog message text
	 * @param messageTextViewId
	 *            Dialog text view id
	 * @param positiveButtonText
	 *            Positive button text
	 * @param negativeButtonText
	 *            Negative button text;
	 */
	public static Dialog getAlertDialog(final ActivityBase activity, final int dialogLayout,
			final String title, final String message, final int messageTextViewId, final String positiveButtonText,
			final String negativeButtonText, final DialogListener listener) {

		// The layout is inflated without a parent, so its root layout params are not applied.
		final View layout = activity.getLayoutInflater().inflate(dialogLayout, null);

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		if (layout != null) {
			// Set dialog message
			final ControlViewTextView messageTextView = (ControlViewTextView) layout.findViewById(messageTextViewId);
			if (messageTextView != null) {
				setFontStyleAlertDialog(messageTextView);
				messageTextView.setText(message);				
			}
			setColorStyleAlertDialogMessage(messageTextView);
		}

		// Every key event is consumed, so the Back key cannot dismiss this dialog; it closes only
		// through one of its buttons or from code.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		// Set custom buttons
		if (positiveButtonText != null && positiveButtonText.length() > 0) {
			builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					// The dialog is cancelled before the listener runs. The listener must be
					// non-null whenever either button text is non-empty.
					dialog.cancel();
					listener.onDialogPositiveClick();
				}
			});
		}

		if (negativeButtonText != null && negativeButtonText.length() > 0) {
			builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
					listener.onDialogNegativeClick();
				}
			});
		}

		// The view is attached after create() with zero spacing on every side, so the custom
		// layout fills the dialog's content area.
		final AlertDialog result = builder.create();

		// Set view
		result.setView(layout, 0, 0, 0, 0);

		// Set title
		if (title != null) {
			// Only a null title is skipped; an empty string still sets an empty title.
			result.setTitle(title);
		}

		return result;
	}

	public static void applyAnimation(final String descriptor, final String animationType,
			final String animationTextColor, final String colorTextDescriptor, final Quote quote,
			final Resources resources, final View view) {

		if (descriptor != null && view != null) {
			// Only the trend descriptor animates; any other descriptor is ignored without logging.
			if (descriptor.equals(DESCRIPTOR_TREND)) {
				applyAnimationByD642(animationType, animationTextColor, colorTextDescriptor, quote, resources, view);
			}

		}
	}

	public static void applyFactSet(final String descriptor, final Quote quote, final Resources resources,
			final WeakReference<View> view) {

		if (descriptor != null && view != null) {
			if (descriptor.equals(DESCRIPTOR_FACTSET)) {
				applyFactSetByD5570(quote, resources, view);
			}

		}
	}

	public static void applyColor(final String descriptor, final Quote quote, final Resources resources,
			final View view) {

		if (descriptor != null && view != null) {
			if (descriptor.equals(DESCRIPTOR_COLOR)) {
				applyColorByD147(quote, resources, view);

			}else if (descriptor.equals(DESCRIPTOR_TREND)) {
				applyColorByD642(quote, resources, view);
			}
		}
	}

	public static void applyBackground(final String descriptor, final String backgroundRounded, final Quote quote,
			final Resources resources, final WeakReference<View> view) {

		if (descriptor != null && view != null) {
			if (descriptor.equals(DESCRIPTOR_TREND)) {
				applyBackgroundByD642(descriptor, backgroundRounded, quote, resources, view);
			}

		}
	}

	/**
	 * Apply a rounded background
	 * 
	 * @param mv
	 * @param trendValue
	 * @param backgroundRounded
	 * @param resources
	 * @param view
	 */
	public static void applyColorBackgroundTrend(final String mv, final String trendValue,
			final String backgroundRounded, final Resources resources, final WeakReference<View> view) {

		// A null or empty trend leaves the current background untouched.
		if (trendValue != null && !trendValue.equals("")) {

			final PaintDrawable p = getDrawableBackgroundTrend(mv, trendValue, backgroundRounded, resources);

			if (view != null) {
				setBackgroundBySDKVersion(view, p);
			}
		}

	}

	/**
	 * Apply the background animation based on the trend descriptor
	 * 
	 * @param animationType
	 * @param animationTextColor
	 * @param colorTextDescriptor
	 * @param quote
	 * @param resources
	 * @param view
	 */
	private static void applyAnimationByD642(final String animationType, final String animationTextColor,
			final String colorTextDescriptor, final Quote quote, final Resources resources, final View view) {

		if (quote != null) {
			final StockData stockData = quote.getDescriptor(DESCRIPTOR_TREND);

			if (stockData != null) {
				final String descriptorValue = stockData.getData();
				if (descriptorValue != null) {

					// apply animation
					if (animationType != null && (animationType.equals("1") || animationType.equals("2"))) {

						// For risk premium quotes the up and down colors are swapped.
						if (SystemHelper.isRiskPremium(quote.mv)) {
							applyReverseAnimationTransitionBackground(quote, descriptorValue, resources, view,
									animationType, animationTextColor, colorTextDescriptor);
						} else {
							applyAnimationTransitionBackground(quote, descriptorValue, resources, view, animationType,
									animationTextColor, colorTextDescriptor);
						}
					}
				}
			} else {
				Logger.warning("Descriptor " + DESCRIPTOR_TREND + " is no defined");
			}
		}

	}

	/**
	 * Sets the factset ratings
	 * 
	 * @param quote
	 * @param resources
	 * @param view
	 */
	private static void applyFactSetByD5570(final Quote quote, final Resources resources,
			final WeakReference<View> view) {

		if (quote != null) {
			final StockData stockData = quote.getDescriptor(ViewHelper.DESCRIPTOR_FACTSET);

			if (stockData != null) {
				final String descriptorValue = stockData.getData();
				if (descriptorValue != null) {

					applyDrawableFactset(quote, descriptorValue, resources, view);

				}
			}
		} else {
			Logger.warning("Descriptor " + ViewHelper.DESCRIPTOR_FACTSET + " is no defined");

		}

	}

	/**
	 * Apply a state for the main text color of the application
	 * 
	 * @param quote
	 * @param resources
	 * @param view
	 */
	private static void applyColorByD147(final Quote quote, final Resources resources, final View view) {

		ControlViewTextView textview = null;

		if (view != null) {
			// The view must be a ControlViewTextView, or this cast throws ClassCastException.
			textview = (ControlViewTextView) view;
		}

		if (quote != null && textview != null) {
			final StockData stockData = quote.getDescriptor(DESCRIPTOR_COLOR);
			if (stockData != null) {
				final String descriptorValue = stockData.getData();
				if (descriptorValue != null) {

					// The labels must match exactly, case included. Any other status gives -1,
					// which as an ARGB int is 0xFFFFFFFF, opaque white.
					if (descriptorValue.equals(LABEL_OPEN)) {
						textview.setTextColor(resources.getColor(R.color.status_open));
					} else if (descriptorValue.equals(LABEL_CLOSED)) {
						textview.setTextColor(resources.getColor(R.color.status_closed));
					} else if (descriptorValue.equals(LABEL_AUCTION)) {
						textview.setTextColor(resources.getColor(R.color.status_auction));
					} else {
						textview.setTextColor(-1);
					}
				} else {
					Logger.warning("Descriptor " + DESCRIPTOR_COLOR + " is no defined");
				}
			} else {
				Logger.warning("stockData is no defined");

			}
		}

	}

	/**
	 * Apply color to text based on D642
	 * 
	 * @param quote
	 * @param resources
	 * @param view
	 */
	private static void applyColorByD642(final Quote quote, final Resources resources, final View view) {

		ControlViewTextView textview = null;

		if (view != null) {
			textview = (ControlViewTextView) view;
		}

		if (quote != null && textview != null) {
			// DESCRIPTOR_COLOR_TREND and DESCRIPTOR_TREND hold the same code, so the text color
			// follows the same trend value that drives the background animation.
			final StockData stockData = quote.getDescriptor(DESCRIPTOR_COLOR_TREND);
			if (stockData != null) {
				final String descriptorValue = stockData.getData();
				if (descriptorValue != null && !descriptorValue.equals("")) {
					final int trend = Formatter.convertToInt(descriptorValue);
					textview.setTextColor(ResourcesEngine.getGeneralStyleTrendTextColor(trend));
				} else {
					Logger.warning("Descriptor " + DESCRIPTOR_COLOR_TREND + " is no defined");
				}
			} else {
				Logger.warning("stockData is no defined");

			}
		}

	}

	private static void applyReverseAnimationTransitionBackground(final Quote quote, final String descriptorValue,
			final Resources resources, final View view, final String animationType, final String animationTextColor,
			final String colorTextDescriptor) {

		// This swaps only "1" and "2", so up shows as down and down as up. Any other value, such
		// as "0", passes through unchanged.
		String descriptorAuxValue = descriptorValue;

		if (descriptorValue != null) {
			if (descriptorValue.equals("1")) {
				descriptorAuxValue = "2";
			} else if (descriptorValue.equals("2")) {
				descriptorAuxValue = "1";
			}
		}

		applyAnimationTransitionBackground(quote, descriptorAuxValue, resources, view, animationType, animationTextColor,
				colorTextDescriptor);
	}

	/**
	 * Perform a transition from the previous background of the view to the new one based on trend percentage descriptor
	 * 
	 * @param descriptorValue
	 * @param view
	 * @param colorAnimation
	 */
	private static void applyAnimationTransitionBackground(final Quote quote, final String descriptorValue,
			final Resources resources, final View view, final String animationType, final String colorAnimation,
			final String colorTextDescriptor) {

		TransitionDrawable td = null;
		if (view != null) {
			// Set the current background and preload the new one
			Drawable oldDrawable = view.getBackground();
			// A running TransitionDrawable is replaced instead of being nested as the first layer,
			// so repeated updates do not stack transitions.
			if (oldDrawable == null) {
				oldDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
			} else if (oldDrawable instanceof TransitionDrawable) {
				oldDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
			}

			// An empty trend value leaves td null, and the background is then cleared below.
			if (!descriptorValue.equals("")) {

				td = new TransitionDrawable(new Drawable[] { oldDrawable,
						new ColorDrawable(ResourcesEngine.getGeneralStyleTrendAnimationBackgroundColor(Formatter
								.convertToInt(descriptorValue))) });
			}

			// Call the animations
			if (view != null) {

				// Type "2" also flashes the text color, but only on a ControlViewTextView. Type
				// "1" animates just the background.
				if (view instanceof ControlViewTextView && animationType.equals("2")) {
					applyAnimationTextColor(quote, colorTextDescriptor, view, colorAnimation,
							Configuration.ANIMATION_CHANGE_TEXTCOLOR_DURATION, resources);
				}

				ViewHelper.setBackgroundBySDKVersion(view, td);
				if (td != null) {
					// The transition is started and then reversed right away, so the trend color
					// is shown only for a moment and the view goes back toward its previous
					// background.
					td.startTransition(Configuration.ANIMATION_FADE_DURATION);
					td.reverseTransition(Configuration.ANIMATION_FADE_DURATION);
				}
			}
		}
	}

	/**
	 * Sets a target color for a determinated duration
	 * 
	 * @param quote
	 * @param colorTextDescriptor
	 * @param view
	 * @param colorAnimation
	 * @param duration
	 * @param resources
	 */
	private static void applyAnimationTextColor(final Quote quote, final String colorTextDescriptor, final View view,
			final String colorAnimation, final int duration, final Resources resources) {

		if (view != null) {
			if (view instanceof ControlViewTextView && !colorAnimation.equals("")) {
								
				final int colorTextAnimation = Formatter.convertToColor(colorAnimation);
				
				((ControlViewTextView) view).setTextColor(colorTextAnimation);

				final Runnable runnable = new Runnable() {

					@Override
					public void run() {

						// The color is restored only when a descriptor, quote and resources were
						// all supplied; otherwise the animation color stays.
						if (colorTextDescriptor != null && quote != null && resources != null && view != null) {
							applyColor(colorTextDescriptor, quote, resources, view);
						}
					}
				};
				
				// new Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, normally the UI thread.
				final Handler handler = new Handler();
				// After duration ms the runnable reapplies the descriptor's normal text color,
				// undoing the temporary animation color.
				handler.postDelayed(runnable, duration);
			}
		}

	}

	/**
	 *
	 * @param quote
	 * @param descriptorValue
	 * @param resources
	 * @param view
	 */
	private static void applyDrawableFactset(final Quote quote, final String descriptorValue, final Resources resources,
			final WeakReference<View> view) {

		float recommendation = 0.0F;
		String market = null;

		if (quote.mv != null) {
			market = Formatter.getMarket(quote.mv);
		}
		if (descriptorValue != null) {
			recommendation = Formatter.convertToFloat(descriptorValue);
		}

		if (view != null) {

			// Rating icons are shown only for market code "M " with its trailing space. The bands
			// are [1, 1.666) buy, [1.666, 2.333) hold and [2.333, 3] sell, so 2.0 shows hold. A
			// value of 0, which is also the default when the descriptor is missing, and anything
			// above 3 clear the background.
			if (market != null && market.equals("M ")) {
				if (recommendation >= 1.0F
						&& recommendation < 1.666) {
					ViewHelper.setBackgroundBySDKVersion(view, ResourcesEngine.getDrawable("icon_recommendation_buy"));
				} else if (recommendation >= 1.666
						&& recommendation < 2.333) {
					ViewHelper.setBackgroundBySDKVersion(view, ResourcesEngine.getDrawable("icon_recommendation_hold"));
				} else if (recommendation >= 2.333
						&& recommendation <= 3.0F) {
					ViewHelper.setBackgroundBySDKVersion(view, ResourcesEngine.getDrawable("icon_recommendation_sell"));
				} else {
					ViewHelper.setBackgroundBySDKVersion(view, null);
				}
			} else {
				ViewHelper.setBackgroundBySDKVersion(view, null);
			}
		}
	}

	/**
	 * 
	 * @param descriptor
	 * @param backgroundRounded
	 * @param quote
	 * @param resources
	 * @param view
	 */
	private static void applyBackgroundByD642(final String descriptor, final String backgroundRounded,
			final Quote quote, final Resources resources, final WeakReference<View> view) {

		if (quote != null) {
			final StockData stockData = quote.getDescriptor(descriptor);

			if (stockData != null) {
				final String descriptorValue = stockData.getData();
				applyColorBackgroundTrend(quote.mv, descriptorValue, backgroundRounded, resources, view);
			} else {
				Logger.warning("Descriptor " + descriptor + " is no defined");
				// A missing trend descriptor clears the background to transparent, while a null
				// quote leaves it as it is.
				setBackgroundTransparent(view);
			}
		}
	}

	/**
	 * Sets the transparent background.
	 * 
	 * @param view
	 *            the view reference
	 */
	public static void setBackgroundTransparent(final WeakReference<View> view) {

		if (view != null) {
			setBackgroundTransparent(view.get());
		}
	}

	/**
	 * Sets the transparent.
	 * 
	 * @param view
	 *            the new transparent
	 */
	public static void setBackgroundTransparent(final View view) {
		if (view != null) {
			// 0 as an ARGB color is fully transparent.
			view.setBackgroundColor(0);
		}
	}

	/**
	 * Sets the image view transparent.
	 * 
	 * @param imageView
	 *            the new image view transparent
	 */
	public static void setImageViewTransparent(final ImageView imageView) {

		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}

	/**
	 * Build an PaintDrawable with gradient
	 * 
	 * @param mv
	 * @param descriptorValueInPercentage
	 * @param backgroundRounded
	 * @param resources
	 * @return
	 */
	private static PaintDrawable getDrawableBackgroundTrend(final String mv,
			final String descriptorValueInPercentage, final String backgroundRounded, final Resources resources) {

		// The gradient is built from the size the shape gets, running vertically from the start
		// color at the top to the end color at the bottom.
		final ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {

			@Override
			public Shader resize(final int width, final int height) {

				LinearGradient lg;

				if (SystemHelper.isRiskPremium(mv)) {

					lg = new LinearGradient(0, 0, 0, height, getReverseBackgroundTrend(descriptorValueInPercentage,
							true, resources), getReverseBackgroundTrend(descriptorValueInPercentage, false, resources),
							Shader.TileMode.REPEAT);
				} else {
					lg = new LinearGradient(0, 0, 0, height, getBackgroundTrend(descriptorValueInPercentage, true,
							resources), getBackgroundTrend(descriptorValueInPercentage, false, resources),
							Shader.TileMode.REPEAT);
				}

				return lg;
			}
		};

		PaintDrawable p;
		p = new PaintDrawable();
		p.setShape(new RectShape());
		p.setCornerRadii(getRoundedValue(backgroundRounded));
		p.setShaderFactory(sf);

		return p;
	}

	/**
	 * Build a list with the radius
	 * 
	 * @param rounded
	 * @return
	 */
	private static float[] getRoundedValue(final String rounded) {

		String aux;
		float[] result;

		// Takes four '0'/'1' flags, one per corner, in the order setCornerRadii uses: top-left,
		// top-right, bottom-right, bottom-left. Each corner takes an x and a y radius of 5 px. For
		// example, "1100" rounds only the top corners. Any length other than 4 gives square
		// corners.
		result = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };

		if (rounded != null && rounded.length() == 4) {

			aux = rounded.substring(0, 1);
			if (aux != null && aux.equals("1")) {
				result[0] = 5.0f;
				result[1] = 5.0f;
			}

			aux = rounded.substring(1, 2);
			if (aux != null && aux.equals("1")) {
				result[2] = 5.0f;
				result[3] = 5.0f;
			}

			aux = rounded.substring(2, 3);
			if (aux != null && aux.equals("1")) {
				result[4] = 5.0f;
				result[5] = 5.0f;
			}

			aux = rounded.substring(3, 4);
			if (aux != null && aux.equals("1")) {
				result[6] = 5.0f;
				result[7] = 5.0f;
			}
		}

		return result;
	}

	/**
	 * Gets the color of the percentage
	 * 
	 * @param value
	 * @param start
	 * @param res
	 * @return
	 */
	private static int getBackgroundTrend(final String value, final boolean start, final Resources res) {

		// set values
		final int[] colorsUp = { ResourcesEngine.getGeneralStyleTrendBackgroundColor(1, true),
				ResourcesEngine.getGeneralStyleTrendBackgroundColor(1, false) };
		final int[] colorsDown = { ResourcesEngine.getGeneralStyleTrendBackgroundColor(2, true),
				ResourcesEngine.getGeneralStyleTrendBackgroundColor(2, false) };
		final int[] colorsEqual = { ResourcesEngine.getGeneralStyleTrendBackgroundColor(0, true),
				ResourcesEngine.getGeneralStyleTrendBackgroundColor(0, false) };

		// A null value yields 0, a fully transparent color. "1" is up and "2" is down; every other
		// value uses the unchanged (0) colors.
		int result = 0;

		if (value != null) {

			if (value.equals("1")) {
				if (start) {
					result = colorsUp[0];
				} else {
					result = colorsUp[1];
				}

			} else if (value.equals("2")) {
				if (start) {
					result = colorsDown[0];
				} else {
					result = colorsDown[1];
				}

			} else {
				if (start) {
					result = colorsEqual[0];
				} else {
					result = colorsEqual[1];
				}
			}
		}

		return result;
	}

	/**
	 * Reverse colors for risk premium
	 * 
	 * @param value
	 * @param start
	 * @param res
	 * @return
	 */
	private static int getReverseBackgroundTrend(final String value, final boolean start, final Resources res) {
		String descriptorAuxValue = value;

		// Reverse value
		if (value != null) {
			if (value.equals("1")) {
				descriptorAuxValue = "2";
			} else if (value.equals("2")) {
				descriptorAuxValue = "1";
			}
		}

		// Obtain the new color for the background Trend
		return getBackgroundTrend(descriptorAuxValue, start, res);
	}

	/**
	 * Read attributes.
	 * 
	 * @param attrs
	 *            the attrs
	 * @param name
	 *            the name
	 * @return the string
	 */
	public static String readStringAtribute(final TypedArray attrs, final int name) {

		// When attrs is null or name is -1 this stays "". TypedArray.getString returns null for an
		// unset attribute, so the result can still be null.
		String result = "";
		if (attrs != null && name != -1) {
			try {
				result = attrs.getString(name);
			} catch (final Exception e) {
				result = "";
				Logger.error("error");
			}
		}
		return result;
	}

	/**
	 * Reads one string attribute of a view's styled attributes, as the method above does, and
	 * recycles the array at once.
	 */
	public static String readStringAtribute(final Context context, final AttributeSet attrs, final int[] styleable,
			final int defStyle, final int name) {
		final TypedArray attrsArray = context.obtainStyledAttributes(attrs, styleable, defStyle, 0);
		final String result = readStringAtribute(attrsArray, name);
		attrsArray.recycle();
		return result;
	}

	/**
	 * Run animation.
	 * 
	 * @param context
	 *            the context
	 * @param view
	 *            the view
	 * @param resource
	 *            the resource
	 */
	private static void applyAnimation(final Context context, final View view, final int resource) {

		final Animation animation = AnimationUtils.loadAnimation(context, resource);
		if (animation != null) {
			// Any running animation is cleared and the loaded one is reset, so it always plays
			// from the start.
			animation.reset();
			if (view != null) {
				view.clearAnimation();
				view.startAnimation(animation);
			}
		}
	}

	/**
	 * Run alpha animation.
	 * 
	 * @param context
	 *            the context
	 * @param view
	 *            the view
	 */
	public static void runAlphaAnimation(final Context context, final View view) {
		applyAnimation(context, view, R.anim.alpha);
	}

	/**
	 * Gets the screen width.
	 * 
	 * @param context
	 *            the context
	 * @return the screen width
	 */
	public static float getScreenWidth(final Context context) {

		// The width is in pixels, or 0 when there is no context.
		float result = 0;

		if (context != null) {
			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			result = metrics.widthPixels;
		}

		return result;
	}

	/**
	 * Gets the screen height.
	 * 
	 * @param context
	 *            the context
	 * @return the screen height
	 */
	public static float getScreenHeight(final Context context) {

		float result = 0;
		if (context != null) {
			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			result = metrics.heightPixels;
		}
		return result;
	}

	/**
	 * Convert dip to pixel.
	 * 
	 * @param context
	 *            the context
	 * @param sizeInDip
	 *            the size in dip
	 * @return the int
	 */
	public static int convertDipToPixel(final Context context, final float sizeInDip) {
		int result = 0;

		// Sizes of zero or less return 0. The result is truncated, so 1.5 dip at density 1.5 gives
		// 2.25, which becomes 2 px.
		if (context != null && sizeInDip > 0) {
			result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDip, context.getResources()
					.getDisplayMetrics());
		}

		return result;
	}

	/**
	 * Gets the image view height.
	 * 
	 * @param context
	 *            the context
	 * @param imageView
	 *            the image view
	 * @return the image view height
	 */
	public static float getImageViewHeight(final Context context, final ImageView imageView) {
		float result = 0;

		if (context != null && imageView != null) {
			// The measured size is 0 until the view has gone through a measure pass.
			result = imageView.getMeasuredHeight();
		}
		return result;
	}

	/**
	 * Gets the image view width.
	 * 
	 * @param context
	 *            the context
	 * @param imageView
	 *            the image view
	 * @return the image view width
	 */
	public static float getImageViewWidth(final Context context, final ImageView imageView) {
		float result = 0;

		if (context != null && imageView != null) {
			result = imageView.getMeasuredWidth();
		}
		return result;
	}

	/**
	 * Gets the drawable height.
	 * 
	 * @param context
	 *            the context
	 * @param drawable
	 *            the drawable
	 * @return the drawable height
	 */
	public static float getDrawableHeight(final Context context, final Drawable drawable) {
		float result = 0;

		if (context != null && drawable != null) {
			// The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
			final BitmapDrawable bd = (BitmapDrawable) drawable;
			result = bd.getBitmap().getHeight();
		}
		return result;
	}

	/**
	 * Gets the drawable width.
	 * 
	 * @param context
	 *            the context
	 * @param drawable
	 *            the drawable
	 * @return the drawable width
	 */
	public static float getDrawableWidth(final Context context, final Drawable drawable) {
		float result = 0;

		if (context != null && drawable != null) {
			final BitmapDrawable bd = (BitmapDrawable) drawable;
			result = bd.getBitmap().getWidth();
		}
		return result;
	}

	/**
	 * Sets the background drawable of the view.
	 * 
	 * @param view
	 *            the view
	 * @param drawable
	 *            the drawable
	 */
	public static void setBackgroundBySDKVersion(final View view, final Drawable drawable) {

		if (view != null) {
			// A null drawable removes the background.
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Sets the text color by state.
	 * 
	 * @param textview
	 *            the text view
	 * @param colorStates
	 *            the new text color by state
	 */
	public static void setTextColorByState(final TextView textview, final ColorStateList colorStates) {
		if (textview != null) {
			textview.setTextColor(colorStates);
		}
	}

	/**
	 * Sets the background drawable of the referenced view.
	 * 
	 * @param view
	 *            the view
	 * @param drawable
	 *            the drawable
	 */
	public static void setBackgroundBySDKVersion(final WeakReference<View> view, final Drawable drawable) {

		if (view != null) {
			// A cleared reference gives null, and nothing is changed.
			setBackgroundBySDKVersion(view.get(), drawable);
		}
	}

	/**
	 * Set external font family.
	 * 
	 * @param textView
	 * @param font
	 */
	private static void setExternalFontFamily(final TextView textView, final Font font) {
		if (textView != null && font != null) {
			// This writes REGULAR into the caller's Font object when no style is set.
			if (font.style == null) {
				font.style = REGULAR_FONT_STYLE;
			}
			if (font.family != null && font.family.length() > 0) {
				// The asset name joins family and style, for example "Roboto" and "BOLD" give
				// "Roboto-BOLD". A null typeface leaves the current one in place.
				final String fontName = font.family.concat("-").concat(font.style);
				final Typeface typeface = ResourcesEngine.getFontType(fontName, textView.getContext());
				if (typeface != null) {
					textView.setTypeface(typeface);
				}
			}
		}
	}

	/**
	 * Set font type
	 * 
	 * @param textView
	 * @param font
	 */
	private static void setFontType(final TextView textView, final Font font) {
		// The four built-in family names get a platform typeface plus a style. Any other name is
		// loaded as an external font, whose style comes from the file name and not from
		// setFontStyle.
		if (textView != null && font != null && font.family != null) {
			if (font.family.equals("MONOSPACE")) {
				textView.setTypeface(Typeface.MONOSPACE);
				setFontStyle(textView, font);
			} else if (font.family.equals("REGULAR")) {
				textView.setTypeface(Typeface.DEFAULT);
				setFontStyle(textView, font);
			} else if (font.family.equals("SANS")) {
				textView.setTypeface(Typeface.SANS_SERIF);
				setFontStyle(textView, font);
			} else if (font.family.equals("SERIF")) {
				textView.setTypeface(Typeface.SERIF);
				setFontStyle(textView, font);
			} else {
				setExternalFontFamily(textView, font);
			}
		}
	}

	/**
	 * Font style
	 * 
	 * @param view
	 * @param font
	 */
	private static void setFontStyle(final View view, final Font font) {
		if (font != null && view != null && font.style != null) {
			// The current typeface is kept and only its style changes. An unrecognised style
			// leaves the view as it is.
			if (font.style.equals("BOLD")) {
				((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);
			} else if (font.style.equals("BOLD_ITALIC")) {
				((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD_ITALIC);
			} else if (font.style.equals("ITALIC")) {
				((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.ITALIC);
			} else if (font.style.equals("REGULAR")) {
				((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.NORMAL);
			}
		}
	}

	/**
	 * Set shadow
	 * 
	 * @param view
	 * @param font
	 */
	private static void setFontShadow(final TextView view, final Font font) {
		float fradius = 0;
		float fradiusX = 0;
		float fradiusY = 0;
		int iradiusColor = 0;

		if (font != null && view != null) {

			// Empty or missing fields stay 0. A radius of 0 removes the shadow layer altogether.
			if (font.shadowRadius != null && !font.shadowRadius.isEmpty()) {
				fradius = Formatter.convertToFloat(font.shadowRadius);
			}
			if (font.shadowX != null && !font.shadowX.isEmpty()) {
				fradiusX = Formatter.convertToFloat(font.shadowX);
			}
			if (font.shadowY != null && !font.shadowY.isEmpty()) {
				fradiusY = Formatter.convertToFloat(font.shadowY);
			}
			if (font.shadowColor != null && !font.shadowColor.isEmpty()) {
				iradiusColor = Formatter.convertToColor(font.shadowColor);
			}

			view.setShadowLayer(fradius, fradiusX, fradiusY, iradiusColor);
		}

	}

	/**
	 * Set color and size for textview
	 * 
	 * @param view
	 * @param font
	 */
	private static void setTextViewColorSize(final TextView view, final Font font) {
		if (view != null && font != null) {
			if (font.color != null) {
				view.setTextColor(Formatter.convertToColor(font.color));
			}

			if (font.size != null) {
				// setTextSize without a unit reads the value as sp.
				view.setTextSize(Formatter.convertToFloat(font.size));
			}

			if (font.ellipsize != null && font.ellipsize.equals("ELLIPSIZE")) {
				// Ellipsizing at the end needs the text held to a single line.
				view.setSingleLine();
				view.setEllipsize(TextUtils.TruncateAt.END);
			}
		}
	}

	/**
	 * Sets the text style of the text view.
	 * 
	 * @param textView
	 *            the text view
	 * @param font
	 *            the font
	 */
	public static void setTextStyle(final TextView textView, final Font font) {		
		
		// The typeface must be set first, because the style step reuses the current typeface.
		// Color and size are applied afterwards on top of it.
		ViewHelper.setFontType(textView, font);
		ViewHelper.setTextViewColorSize(textView, font);
		ViewHelper.setFontShadow(textView, font);
	}
	
	/**
	 * Sets the font style for alert dialog.
	 * 
	 * @param view
	 *            the view
	 */
	private static void setFontStyleAlertDialog(final TextView view) {
		
		Font font = new Font();
		// All three values come from the same style component, 13.
		Object objectFontFamily = ResourcesEngine.getStyleComponent(13, STYLE_FONT_FAMILY);
		Object objectFontStyle = ResourcesEngine.getStyleComponent(13, STYLE_FONT_STYLE);
		Object objectFontColor = ResourcesEngine.getStyleComponent(13, STYLE_FONT_COLOR);
		
		if (font != null && objectFontFamily != null
				&& !objectFontFamily.equals("") ) {
			// The values are upper-cased so they match the upper-case family and style names
			// compared in setFontType and setFontStyle, for example "bold" becomes "BOLD".
			font.family = ((String)objectFontFamily).toUpperCase();
		}
		
		if (font != null && objectFontStyle != null
				&& !objectFontStyle.equals("") ) {
			font.style = ((String)objectFontStyle).toUpperCase();
		}
		
		if (font != null && objectFontColor != null
				&& !objectFontColor.equals("") ) {
			font.color = ((String)objectFontColor).toUpperCase();
		}
		
		ViewHelper.setTextStyle(view, font);
	}

	
	/**
	 * Sets the color style for alert dialog message.
	 * 
	 * @param view
	 *            the view
	 */
	private static void setColorStyleAlertDialogMessage(final TextView view) {
		Object colorObject = ResourcesEngine.getStyleComponent(13, STYLE_BACKGROUNDCOLOR_MESSAGE);
		if (colorObject != null && !colorObject.equals("")) {
			// A non-empty value here must be a Color instance, or the cast throws
			// ClassCastException.
			LayoutHelper.setBackground((Color) colorObject, view);
		}
	}
}
