package com.duowan.qa.ybug.ui.album;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.duowan.qa.ybug.ui.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * The image picker of the report screen. album() picks images to attach from those ybug keeps (its screenshots);
 * galleryAlbum() shows the picked ones one by one, so they can be unticked. Each hands its result to onResult.
 */
public final class Album {
    static MultipleWrapper choice;
    static GalleryWrapper gallery;

    private Album() {
    }

    public static Choice album(Fragment fragment) {
        return new Choice(fragment);
    }

    public static GalleryWrapper galleryAlbum(Fragment fragment) {
        return new GalleryWrapper(fragment);
    }

    public static class Choice {
        private final Fragment fragment;

        Choice(Fragment fragment) {
            this.fragment = fragment;
        }

        public MultipleWrapper multipleChoice() {
            return new MultipleWrapper(fragment);
        }
    }

    public static class MultipleWrapper {
        private final Fragment fragment;
        int columnCount = 2;
        int selectCount = Integer.MAX_VALUE;
        ArrayList<AlbumFile> checkedList;
        Widget widget;
        Action<ArrayList<AlbumFile>> result;
        Action<String> cancel;

        MultipleWrapper(Fragment fragment) {
            this.fragment = fragment;
        }

        public MultipleWrapper columnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public MultipleWrapper selectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        // The album lists images only and has no camera: the camera and video settings change nothing.
        public MultipleWrapper camera(boolean hasCamera) {
            return this;
        }

        public MultipleWrapper cameraVideoQuality(int quality) {
            return this;
        }

        public MultipleWrapper cameraVideoLimitDuration(long duration) {
            return this;
        }

        public MultipleWrapper cameraVideoLimitBytes(long bytes) {
            return this;
        }

        public MultipleWrapper checkedList(ArrayList<AlbumFile> checkedList) {
            this.checkedList = checkedList;
            return this;
        }

        public MultipleWrapper widget(Widget widget) {
            this.widget = widget;
            return this;
        }

        public MultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        public MultipleWrapper onCancel(Action<String> cancel) {
            this.cancel = cancel;
            return this;
        }

        public void start() {
            choice = this;
            fragment.startActivity(new Intent(fragment.getActivity(), AlbumActivity.class));
        }
    }

    public static class GalleryWrapper {
        private final Fragment fragment;
        boolean checkable;
        ArrayList<AlbumFile> checkedList;
        int currentPosition;
        Widget widget;
        Action<ArrayList<AlbumFile>> result;

        GalleryWrapper(Fragment fragment) {
            this.fragment = fragment;
        }

        public GalleryWrapper checkable(boolean checkable) {
            this.checkable = checkable;
            return this;
        }

        public GalleryWrapper checkedList(ArrayList<AlbumFile> checkedList) {
            this.checkedList = checkedList;
            return this;
        }

        public GalleryWrapper currentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
            return this;
        }

        public GalleryWrapper widget(Widget widget) {
            this.widget = widget;
            return this;
        }

        public GalleryWrapper onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        public void start() {
            gallery = this;
            fragment.startActivity(new Intent(fragment.getActivity(), GalleryActivity.class));
        }
    }
}
