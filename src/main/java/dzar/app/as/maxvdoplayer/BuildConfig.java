package dzar.app.as.maxvdoplayer;

public final class BuildConfig {
}
