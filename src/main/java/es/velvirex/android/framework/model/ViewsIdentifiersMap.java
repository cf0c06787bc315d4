/*
 * Maps local view ids to native ids; a missing id makes unboxing the null lookup throw, which is
 * logged and yields 0.
 */
package es.velvirex.android.framework.model;

import es.velvirex.android.framework.helper.Logger;

import java.util.Hashtable;

public class ViewsIdentifiersMap {

    private Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();

    /**
     * Adding an existing local id replaces its native id.
     */
    public void addIdentifier(int idLocal, int idNative) {
        map.put(idLocal, idNative);
    }

    public int getNativeIdentifer(int idLocal) {
        int idNativeFinal = 0;

        try {
            idNativeFinal = map.get(idLocal);
        } catch (Exception e) {
            // Identificador no encontrado
            Logger.error("view idenfier no found");
        }
        return idNativeFinal;
    }

}
