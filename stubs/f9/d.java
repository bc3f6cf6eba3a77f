// Stand-in for Firebase Remote Config (FirebaseRemoteConfigSettings and its Builder): with no config server the
// settings take no effect.
package f9;

public class d {
    public d(a_2 builder) {
    }

    public static class a_2 {
        public a_2 a(long minimumFetchIntervalInSeconds) {
            return this;
        }
    }
}
