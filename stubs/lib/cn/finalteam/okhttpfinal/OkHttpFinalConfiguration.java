// Stand-in for OkHttpFinal's configuration: carries no settings.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
	public static class Builder {
		public OkHttpFinalConfiguration build() {
			return new OkHttpFinalConfiguration();
		}
	}
}
