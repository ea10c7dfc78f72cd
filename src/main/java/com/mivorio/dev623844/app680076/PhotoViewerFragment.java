/*
 * Each page is built through newInstance and keeps its text and caption flag in the arguments
 * bundle, with its cache in a field. onCreateView binds the photo through ImageCache, starting an
 * ImageLoadTask on a miss, and passes long presses on the photo to the activity's context menu.
 * setCaptionVisible may be called with or without a live view: it always updates the flag and
 * touches the panel only when one exists.
 */
package com.mivorio.dev623844.app680076;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo pager: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTIONS = "showCaptions";

    private ImageCache imageCache;
    /**
     * Null whenever there is no view, which setCaptionVisible uses to skip the panel.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean showCaptions, ImageCache cache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTIONS, showCaptions);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        if (imageCache == null) {
            // Recreated by the fragment manager, which has no cache to hand in.
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before the lookup so that the task's onPostExecute, which checks it, sees
        // this view as still waiting.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadTask(photo, path));
        // On a hit no task is started, and clearing the tag matches what the task does after
        // filling a view.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // The activity, not the fragment, receives the long-press menu for the photo.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Without animation, the panel starts directly in the saved state.
        setCaptionVisible(args.getBoolean(ARG_SHOW_CAPTIONS), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionPanel = null;
    }

    /** Shows or hides the title and caption, fading when animate is true. */
    public void setCaptionVisible(final boolean visible, boolean animate) {
        // Kept in the arguments, so a view made later, or a recreated page, starts in this state.
        getArguments().putBoolean(ARG_SHOW_CAPTIONS, visible);
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        // Cancelling stops a running fade, and a cancelled fade skips its end action, so that
        // action cannot later override the visibility chosen here.
        panel.animate().cancel();
        if (!animate) {
            // Alpha goes back to 1 in case a cancelled fade left it part way.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // A hidden panel is made visible at alpha 0 so the fade-in can be seen; a panel that is
        // already visible fades from its current alpha.
        if (visible && panel.getVisibility() != View.VISIBLE) {
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
        }
        panel.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // This runs only after the fade ends normally: GONE after fading out, VISIBLE
                // after fading in.
                panel.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
