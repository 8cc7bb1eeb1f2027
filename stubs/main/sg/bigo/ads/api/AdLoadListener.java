// Stand-in for the Bigo Ads SDK, written from this project's calls.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
