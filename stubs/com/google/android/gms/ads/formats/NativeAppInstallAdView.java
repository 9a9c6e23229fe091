/*
 * Stand-in for the ad SDK's view of a native app-install ad: a FrameLayout (inflated from XML)
 * that keeps the views that show each part of the ad. No ad is ever set on it: there never is one.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.NativeAppInstallAd;

public class NativeAppInstallAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;
    private View iconView;
    private View bodyView;
    private View storeView;
    private View priceView;
    private View imageView;
    private View starRatingView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(View view) {
        headlineView = view;
    }

    public View a() {
        return headlineView;
    }

    public void b(View view) {
        callToActionView = view;
    }

    public View b() {
        return callToActionView;
    }

    public void c(View view) {
        iconView = view;
    }

    public View c() {
        return iconView;
    }

    public void d(View view) {
        bodyView = view;
    }

    public View d() {
        return bodyView;
    }

    public void e(View view) {
        storeView = view;
    }

    public View e() {
        return storeView;
    }

    public void f(View view) {
        priceView = view;
    }

    public View f() {
        return priceView;
    }

    public void g(View view) {
        imageView = view;
    }

    public View g() {
        return imageView;
    }

    public void h(View view) {
        starRatingView = view;
    }

    public View h() {
        return starRatingView;
    }

    public void a(NativeAppInstallAd nativeAppInstallAd) {
    }
}
