// Stand-in for the image loader's (obfuscated) transition type handed to a bitmap target; it carries nothing.
package com.bumptech.glide.g.a;

public interface e<R> {
}
