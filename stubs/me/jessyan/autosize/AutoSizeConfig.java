// Stand-in for AndroidAutoSize's config: keeps the flag, does not rescale.
package me.jessyan.autosize;

public class AutoSizeConfig {

    private static final AutoSizeConfig instance = new AutoSizeConfig();

    private boolean customFragment;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }
}
