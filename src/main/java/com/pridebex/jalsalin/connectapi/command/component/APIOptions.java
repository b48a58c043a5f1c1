/*
 * Mutable holder of image size and feature flags read by the station image loaders; a null width
 * or height means no override, and the loaders also ignore zero or negative values.
 */
package com.pridebex.jalsalin.connectapi.command.component;

public class APIOptions {

  Integer asynchImageWidth = null;
  Integer asynchImageHeight = null;
  /**
   * Defaults to true and can be changed only through setHasAsyncImages.
   */
  Boolean hasAsyncImages = true;
  Boolean hasModals = true;
  
  public Integer getAsynchImageWidth() {
    return asynchImageWidth;
  }

  public Integer getAsynchImageHeight() {
    return asynchImageHeight;
  }

  public Boolean getHasAsyncImages() {
    return hasAsyncImages;
  }

  public void setAsynchImageWidth(Integer asynchImageWidth) {
    this.asynchImageWidth = asynchImageWidth;
  }

  public void setAsynchImageHeight(Integer asynchImageHeight) {
    this.asynchImageHeight = asynchImageHeight;
  }

  public void setHasAsyncImages(Boolean hasAsyncImages) {
    this.hasAsyncImages = hasAsyncImages;
  }

}
