/*
 * A process-wide singleton whose answers are fixed: isFree and isFreeEdition always return true,
 * and isLicensed always returns false.
 */
package com.b3b.file.commander.pro.grlmlication;

/**
 * The edition this build is. It is the unpaid free edition and holds no licence, so the callers
 * keep their free-edition restrictions; nothing changes that at run time.
 */
public class Edition {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final Edition instance = new Edition();

    private Edition() {
    }

    public static Edition getInstance() {
        return instance;
    }

    public boolean isFree() {
        return true;
    }

    public boolean isFreeEdition() {
        return isFree();
    }

    public boolean isLicensed() {
        return false;
    }
}
