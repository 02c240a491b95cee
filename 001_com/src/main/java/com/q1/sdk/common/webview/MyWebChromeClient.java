/*
 * Lets a web page inside a fragment pick files and show content fullscreen. A file request from
 * the page first goes through the SDK's storage permission check. On grant, ShowFileChooser keeps
 * the page callback in mUploadData and starts a chooser. The owning fragment must then pass its
 * results to onActivityResult, which delivers the URIs and clears the field. onShowCustomView and
 * onHideCustomView share mCustomView, mCustomViewCallback and the saved window state, so each show
 * needs a matching hide.
 */
package com.q1.sdk.common.webview;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;

import java.util.List;

public class MyWebChromeClient extends WebChromeClient {
    /**
     * Gives both the fragment that starts the chooser and the activity whose window and
     * orientation change, so it must be attached whenever these callbacks run.
     */
    public final Fragment mFragment;
    public View mCustomView;
    public CustomViewCallback mCustomViewCallback;
    /**
     * the flag of js call native for select-file
     */
    public final int FILE_CHOOSER_RESULT_CODE = 50004;
    /**
     * Holds the page's pending callback until a result arrives; null means no chooser is waiting,
     * and onActivityResult then ignores the result.
     */
    public ValueCallback<Uri[]> mUploadData;

    public int mOriginalSystemUiVisibility;
    public int mOriginalOrientation;

    public MyWebChromeClient(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Chose web file
     */
    private void ShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadData = filePathCallback; // save data

        // createIntent builds the picker intent from the page's file input settings, and the
        // chooser lets the user pick among apps that can handle it.
        Intent intent = fileChooserParams.createIntent();
        try {
            mFragment.startActivityForResult(
                Intent.createChooser(intent, "请选择"),
                FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            // No app can take the intent, so the stored callback is dropped and a later result
            // with this code finds nothing to deliver.
            mUploadData = null;
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mCustomView == null) {
            return null;
        }
        return BitmapFactory.decodeResource(mFragment.getActivity().getApplicationContext().getResources(),
                2130837573);
    }

    /**
     * return data for file-choose
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with other request codes are left alone.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadData == null) {
                return;
            }
            if (intent != null) {
                // parseResult turns the returned data into the chosen URIs, or null when the pick
                // did not succeed, and the page receives that value either way.
                Uri[] results = FileChooserParams.parseResult(resultCode, intent);
                mUploadData.onReceiveValue(results);
            } else {
                mUploadData.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            }
            mUploadData = null;
        }
    }

    @Override
    public void onHideCustomView() {
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).removeView(mCustomView);
        mCustomView = null;
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        mFragment.getActivity().setRequestedOrientation(mOriginalOrientation);
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while a view is already up only removes the current view; the new one is
        // not added.
        if (mCustomView != null) {
            onHideCustomView();
            return;
        }
        mCustomView = view;
        // The window state is saved before it changes so onHideCustomView can put it back.
        mOriginalSystemUiVisibility = mFragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mOriginalOrientation = mFragment.getActivity().getRequestedOrientation();
        mCustomViewCallback = callback;
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).addView(mCustomView,
                new FrameLayout.LayoutParams(-1, -1));
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
        mFragment.getActivity().setRequestedOrientation(4);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        PermissionUseCase permissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        // The prompt runs on the activity from ContextRepository, not on mFragment, and its return
        // value is what WebView receives.
        return permissionUseCase.requestSdcardPermission(contextRepository.getActivity(), new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permission) {
                ShowFileChooser(filePathCallback, fileChooserParams);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                // Null ends the page's pending file request with no files, whether the denial is
                // one-time or permanent.
                filePathCallback.onReceiveValue(null);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                filePathCallback.onReceiveValue(null);
            }
        });
    }
}
