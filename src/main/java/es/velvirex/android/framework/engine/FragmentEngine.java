package es.velvirex.android.framework.engine;

/**
 * Singleton class that provides incremental identifiers for fragments.
 */
public class FragmentEngine {

    /** Singleton instance. */
    private static FragmentEngine INSTANCE = null;

    /** Next identifier fragment incremental number. */
    private int nextIdentifierFragment;

    /**
     * FragmentEngine Engine constructor.
     */
    private FragmentEngine() {
        // Identifiers start at 1.
        this.nextIdentifierFragment = 1;
    }

    /**
     * Create instance static method.
     */
    private synchronized static void createInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FragmentEngine();
        }
    }

    /**
     * Gets the single instance of FragmentEngine.
     *
     * @return single instance of FragmentEngine
     */
    public static FragmentEngine getInstance() {
        createInstance();
        return INSTANCE;
    }

    /**
     * Disables clone.
     *
     * @return CloneNotSupportedException exception
     * @throws CloneNotSupportedException the clone not supported exception
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Method that initializes FragmentEngine object (resets the fragment identifier).
     */
    public void initialize() {
        // Resetting restarts numbering at "1", so identifiers issued earlier can repeat.
        getInstance().nextIdentifierFragment = 1;
    }

    /**.
     * Gets next identifier fragment incremental number. Used by the fragments to calculate the fragment Number.
     *
     * @return the next identifier fragment
     */
    public String getnextIdentifierFragment() {
        // Returns the current number as text and then increments it. Fresh or after initialize(),
        // the calls yield "1", "2", "3".
        String result = String.valueOf(getInstance().nextIdentifierFragment);
        getInstance().nextIdentifierFragment = getInstance().nextIdentifierFragment + 1;

        return result;
    }
}
