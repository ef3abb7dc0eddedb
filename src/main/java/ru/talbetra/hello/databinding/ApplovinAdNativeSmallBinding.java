/*
 * Wraps the applovin_ad_native_small layout so its ad parts can be reached as typed fields. Both
 * inflate overloads build the view tree and hand its root to bind. bind resolves nine required
 * children by id in a fixed order, among them the ad_options container and a FrameLayout media
 * slot, and runs the private constructor only if none is missing. The root has to be a
 * LinearLayout, which getRoot returns with that type.
 */
package ru.talbetra.hello.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.talbetra.hello.R;

public final class ApplovinAdNativeSmallBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final TextView adMark;

    @NonNull public final LinearLayout adOptions;

    @NonNull public final TextView body;

    @NonNull public final Button callToAction;

    @NonNull public final TextView domain;

    @NonNull public final ImageView icon;

    @NonNull public final FrameLayout media;

    @NonNull public final TextView sponsored;

    @NonNull public final TextView title;

    /**
     * Reached from bind alone, once every lookup has produced a view, so no field is ever null in
     * a built binding.
     */
    private ApplovinAdNativeSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView adMark,
            @NonNull LinearLayout adOptions, @NonNull TextView body, @NonNull Button callToAction,
            @NonNull TextView domain, @NonNull ImageView icon, @NonNull FrameLayout media,
            @NonNull TextView sponsored, @NonNull TextView title) {
        this.rootView = rootView;
        this.adMark = adMark;
        this.adOptions = adOptions;
        this.body = body;
        this.callToAction = callToAction;
        this.domain = domain;
        this.icon = icon;
        this.media = media;
        this.sponsored = sponsored;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplovinAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater creates no layout params for the root, so its layout
        // width and height take effect only once it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplovinAdNativeSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because with true the inflater returns the parent rather than
        // the new root, and bind would search the wrong view; the parent is still passed so the
        // root gets layout params.
        View root = inflater.inflate(R.layout.applovin_ad_native_small, parent, false);
        if (attachToParent) {
            // A true attachToParent together with a null parent throws a NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinAdNativeSmallBinding bind(@NonNull View rootView) {
        // The first missing child breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.ad_mark;
            TextView adMark = ViewBindings.findChildViewById(rootView, id);
            if (adMark == null) {
                break missingId;
            }

            id = R.id.ad_options;
            LinearLayout adOptions = ViewBindings.findChildViewById(rootView, id);
            if (adOptions == null) {
                break missingId;
            }

            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.call_to_action;
            Button callToAction = ViewBindings.findChildViewById(rootView, id);
            if (callToAction == null) {
                break missingId;
            }

            id = R.id.domain;
            TextView domain = ViewBindings.findChildViewById(rootView, id);
            if (domain == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.media;
            // The media slot must be a FrameLayout; a view of another type with this id fails with
            // a ClassCastException.
            FrameLayout media = ViewBindings.findChildViewById(rootView, id);
            if (media == null) {
                break missingId;
            }

            id = R.id.sponsored;
            TextView sponsored = ViewBindings.findChildViewById(rootView, id);
            if (sponsored == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This cast runs only after all nine lookups succeed, so a root that is not a
            // LinearLayout gets through them and then throws a ClassCastException.
            return new ApplovinAdNativeSmallBinding((LinearLayout) rootView, adMark, adOptions, body,
                    callToAction, domain, icon, media, sponsored, title);
        }
        // id is left at the lookup that failed. If, say, every child up to icon is found but media
        // is not, the name reads "<package>:id/media" and is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
