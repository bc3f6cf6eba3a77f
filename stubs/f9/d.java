// Stand-in for Firebase Remote Config (FirebaseRemoteConfigSettings and its Builder).
package f9;

public class d {
    public final long minimumFetchIntervalInSeconds;

    public d(a_2 builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class a_2 {
        long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public a_2 a(long minimumFetchIntervalInSeconds) {
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return this;
        }
    }
}
