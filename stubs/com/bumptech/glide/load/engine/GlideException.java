// Stand-in for Glide's GlideException.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
}
