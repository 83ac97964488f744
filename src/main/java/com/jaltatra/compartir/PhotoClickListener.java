package com.jaltatra.compartir;

/**
 * Receives taps on a photo cell.
 */
public interface PhotoClickListener {

    /**
     * @param position the adapter position of the tapped photo.
     */
    void onItemClick(int position);
}
