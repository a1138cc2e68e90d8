// Stand-in for Glide (com.bumptech.glide; its AAR needs the support-library tree): the disk-cache choice, kept but unused.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
