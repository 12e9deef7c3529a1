/*
 * position is the page index; loadTime is the duration the page measured for its load.
 */
package unnamed;

/**
 * Implemented by the preview activity: a page tells it when its image starts loading and when it
 * has loaded, with the time the load took.
 */
public interface ImageLoadCallback {
    void onImageLoading(int position);

    void onImageLoaded(int position, long loadTime);
}
