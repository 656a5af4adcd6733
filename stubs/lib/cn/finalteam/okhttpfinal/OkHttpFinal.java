// Stand-in for OkHttpFinal's entry point: init keeps nothing, HttpRequest uses its own okhttp3 client.
package cn.finalteam.okhttpfinal;

public class OkHttpFinal {
	private static final OkHttpFinal INSTANCE = new OkHttpFinal();

	public static OkHttpFinal getInstance() {
		return INSTANCE;
	}

	public void init(OkHttpFinalConfiguration configuration) {
	}
}
