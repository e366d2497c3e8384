package com.google.android.play.core.review;

/**
 * Stand-in for Play's in-app review token (Play Core, not here). The review stand-in never hands
 * one out.
 */
public class ReviewInfo {
}
