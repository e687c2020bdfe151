package info.zallefen.culturonda.dolomythos;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
