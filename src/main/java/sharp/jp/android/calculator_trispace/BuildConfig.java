package sharp.jp.android.calculator_trispace;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
