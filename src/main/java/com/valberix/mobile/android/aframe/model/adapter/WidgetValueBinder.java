/*
 * Implements SimpleAdapter.ViewBinder by first picking a bind method from the view's class, then
 * checking the data's type inside that method. Each method returns true only when it applied a
 * value. Text widgets accept strings, styled text or string resource ids. Image views accept
 * drawables, resource ids, http URLs loaded through Universal Image Loader, local file paths,
 * ImageOptions, or DefaultImages keys. Composite widgets (gallery, video player, image switcher)
 * are built from maps and lists. Any exception is logged and reported as false.
 */
package com.valberix.mobile.android.aframe.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.model.entity.ImageOptions;
import com.valberix.mobile.android.aframe.support.ImageHelper;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.ScreenUtils;
import com.valberix.mobile.android.aframe.widget.imageView.ImageLoadHelper;
import com.valberix.mobile.android.aframe.widget.imageswitcher.ImageIndicatorView;
import com.valberix.mobile.android.aframe.widget.multipleTextView.MultipleTextView;
import com.valberix.mobile.android.aframe.widget.multipleTextView.NewMultipleTextView;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.aframe.widget.video.VideoInfo;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.common.widget.editText.ValidEditText;
import com.valberix.mobile.android.common.widget.itemText.ItemText;
import com.valberix.mobile.android.common.widget.mygallery.GalleryImageAdapter;
import com.valberix.mobile.android.common.widget.mygallery.MyGallery;
import com.valberix.mobile.android.common.widget.numtip.NumTip;
import com.valberix.mobile.android.common.widget.switchbtn.SwitchButton;
import com.valberix.mobile.android.common.widget.textViewBackGround.ImageTextView;
import com.valberix.mobile.android.v2modules.v2common.utils.TextViewStyle;
import com.valberix.mobile.android.v3modules.v3common.commonview.mycircleprogressbar.CircleProgressData;
import com.valberix.mobile.android.v3modules.v3common.commonview.mycircleprogressbar.MyCircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WidgetValueBinder implements SimpleAdapter.ViewBinder {

    private String logTag = "VIEWBINDER";
    private Context context;
    /**
     * Supplies the fallback resource id for missing images, loads http video covers, and is passed
     * to each GalleryImageAdapter.
     */
    private ImageLoadHelper imageHelper;

    public WidgetValueBinder(Context context) {
        this.context = context;
        imageHelper = new ImageLoadHelper(context);
    }

    @Override
    public boolean setViewValue(View view, Object data, String textRepresentation) {
        try {
            // EditText extends TextView, so it has to be tested before the TextView branch. In
            // general the first matching class wins and later branches are not tried.
            if (view instanceof EditText) {
                return bindEditText(view, data);
            } else if (view instanceof ImageView) {
                return bindImageView(view, data);
            } else if (view instanceof TextView) {
                return bindTextView(view, data);
            } else if (view instanceof ValidEditText) {
                return bindValidEditText(view, data);
            } else if (view instanceof MyVideoPlayer) {
                return bindVideoPlayer(view, data);
            } else if (view instanceof MultipleTextView) {
                return bindMultipleTextView(view, data);
            } else if (view instanceof NewMultipleTextView) {
                return bindNewMultipleTextView(view, data);
            } else if (view instanceof MyGallery) {
                return bindGallery(view, data);
            } else if (view instanceof NumTip) {
                return bindNumTip(view, data);
            } else if (view instanceof ItemText) {
                return bindItemText(view, data);
            } else if (view instanceof SelectItemText) {
                return bindSelectItemText(view, data);
            } else if (view instanceof ImageTextView) {
                return bindImageText(view, data);
            } else if (view instanceof SwitchButton) {
                return bindSwitchButton(view, data);
            } else if (view instanceof WebView) {
                return bindWebView(view, data);
            } else if (view instanceof ImageIndicatorView) {
                return bindImageIndicator(view, data);
            } else if (view instanceof MyCircleProgressBar) {
                return bindCircleProgress(view, data);
            }
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
        return false;
    }

    private boolean bindCircleProgress(View view, Object data) {
        if (data instanceof CircleProgressData) {
            ((MyCircleProgressBar) view).setData((CircleProgressData) data);
            return true;
        }
        return false;
    }


    /**
     * Any List is accepted, and its elements are treated as maps through the unchecked cast. A
     * non-map element fails in the loop of loadVideoItems and ends in setViewValue's catch.
     */
    private boolean bindImageIndicator(View view, Object data) {
        if (data instanceof List) {
            loadVideoItems((ImageIndicatorView) view, (List<Map<String, Object>>) data);
            return true;
        }
        return false;
    }

    private boolean bindWebView(View view, Object data) {
        if (data instanceof String) {
            ((WebView) view).loadDataWithBaseURL(null, (String) data, "text/html", "utf-8", null);
            return true;
        }
        return false;
    }

    private boolean bindSwitchButton(View view, Object data) {
        if (data instanceof Boolean) {
            // Unboxing is guarded by the instanceof check above, so a null value never reaches it.
            boolean btnselector = (Boolean) data;
            ((SwitchButton) view).setValue(btnselector);
            return true;
        }
        return false;
    }

    private boolean bindImageText(View view, Object data) {
        if (data instanceof ImageTextView.ImageTextData) {
            ImageTextView.ImageTextData imageTextData = (ImageTextView.ImageTextData) data;
            ((ImageTextView) view).setImageTextData(imageTextData);
            return true;
        }
        return false;
    }

    private boolean bindSelectItemText(View view, Object data) {
        if (data instanceof SelectItemText.SelectItemData) {
            SelectItemText selectItem = (SelectItemText) view;
            selectItem.setSelItem((SelectItemText.SelectItemData) data);
            return true;
        }
        return false;
    }

    private boolean bindNumTip(View view, Object data) {
        if (data instanceof NumTip.TipData) {
            NumTip numTip = (NumTip) view;
            numTip.setNumTip((NumTip.TipData) data);
            return true;
        }
        return false;
    }

    private boolean bindItemText(View view, Object data) {
        if (data instanceof ItemText.ItemData) {
            ItemText itemText = (ItemText) view;
            itemText.setItemText((ItemText.ItemData) data);
            return true;
        }
        return false;
    }

    private boolean bindGallery(View view, Object data) {
        MyGallery gallery = (MyGallery) view;
        // Focusability is set before the data type is checked, so even a call that binds nothing
        // leaves the gallery focusable.
        gallery.setFocusable(true);
        if (data instanceof Map<?, ?>) {
            Map<String, Object> map = (Map<String, Object>) data;
            int size = map.size();
            List<String> imgUriList = new ArrayList<String>();
            // banner entries are keyed "0", "1", ... in display order
            for (int i = 0; i < size; i++) {
                // Only keys "0" to size-1 are read. For a map with keys "0", "1" and "5", the loop
                // reads "0", "1" and "2", so "5" is skipped. Entries whose atyBannerUri is not an
                // http string are also dropped.
                Object object = map.get("" + i);
                if (object instanceof Map<?, ?>) {
                    Object object2 = ((Map<String, Object>) object).get("atyBannerUri");
                    if (object2 instanceof String && ((String) object2).startsWith("http")) {
                        imgUriList.add((String) object2);
                    }
                }
            }
            // The adapter is set even when no URI survived, which replaces any earlier list with
            // an empty one.
            gallery.setAdapter(new GalleryImageAdapter(context, imgUriList, imageHelper));
            return true;
        } else if (data instanceof String) {
            return bindImageView(view, data);
        }
        return false;
    }

    protected boolean bindVideoPlayer(View view, Object data) {
        MyVideoPlayer vp = (MyVideoPlayer) view;
        if (data instanceof VideoInfo) {
            String cover = ((VideoInfo) data).getCoverUrl();
            String video = ((VideoInfo) data).getVideoUrl();
            // Without a video URL, the player hides the video and the start button, but a cover is
            // still set below.
            if (!TextUtils.isEmpty(video)) {
                vp.setVideoPath(video);
                vp.setStartBtnVisibility(true);
                vp.setShowVideo(true);
                vp.setShowVideoTip("");
            } else {
                vp.setShowVideo(false);
                vp.setShowVideoTip("");
                vp.setStartBtnVisibility(false);
            }
            if (!TextUtils.isEmpty(cover)) {
                vp.setCoverPath(cover);
                // Http covers go through ImageLoadHelper. Other strings, such as a local path or a
                // DefaultImages key, follow the bindImageView rules, and an empty cover uses the
                // helper's default resource.
                if (cover instanceof String && cover.startsWith("http")) {
                    imageHelper.loadImage(cover, vp.getVideoCover());
                } else {
                    bindImageView(vp.getVideoCover(), cover);
                }
            } else {
                bindImageView(vp.getVideoCover(), imageHelper.getDefaultResId());
            }
            return true;
        }
        return false;
    }

    private boolean bindMultipleTextView(View view, Object data) {
        MultipleTextView vet = (MultipleTextView) view;
        if (data instanceof ArrayList<?>) {
            @SuppressWarnings("unchecked")
            ArrayList<String> dataList = (ArrayList<String>) data;
            vet.setTextViews(dataList);
            return true;
        } else if (data instanceof String) {
            // Full-width commas become ASCII commas first, so "a，b,c" splits into a, b and c. A
            // lone "," yields an empty array and returns false, while an empty string yields one
            // empty item.
            String[] splitArray = ((String) data).replace('，', ',').split(",");
            if (splitArray != null && splitArray.length > 0) {
                vet.setTextViews(splitArray);
                return true;
            }

        }
        return false;
    }

    private boolean bindNewMultipleTextView(View view, Object data) {
        NewMultipleTextView vet = (NewMultipleTextView) view;
        if (data instanceof ArrayList<?>) {
            @SuppressWarnings("unchecked")
            ArrayList<String> dataList = (ArrayList<String>) data;
            vet.setTextViews(dataList);
            return true;
        } else if (data instanceof Map<?, ?>) {
            @SuppressWarnings("unchecked")
            Map<String, Integer> map = (Map<String, Integer>) data;
            vet.setColorMap(map);
        }
        return false;
    }

    private boolean bindValidEditText(View view, Object data) {
        ValidEditText vet = (ValidEditText) view;
        if (data instanceof String) {
            String text = (String) data;
            vet.setText(text.trim());
            return true;
        } else if (data instanceof Integer) {
            // An id that is not a string resource makes resolveString return null, and nothing is
            // set.
            String text = this.resolveString((Integer) data);
            if (text != null) {
                vet.setText(text.trim());
                return true;
            }
        }
        return false;
    }

    protected boolean bindEditText(View view, Object data) {
        EditText et = (EditText) view;
        if (data instanceof String) {
            et.setText(((String) data).trim());
            return true;
        } else if (data instanceof Integer) {
            // Unlike the String branch, the resolved text is not trimmed. A failed lookup still
            // returns true after setText(null), which a TextView shows as empty text.
            String text = this.resolveString((Integer) data);
            et.setText(text);
            return true;
        }
        return false;
    }

    protected boolean bindTextView(View view, Object data) {
        TextView tv = (TextView) view;
        // SpannableString implements Spanned, so styled text is matched here and set without
        // trimming; only plain strings are trimmed.
        if (data instanceof Spanned) {
            tv.setText((Spanned) data);
            return true;
        } else if (data instanceof SpannableString) {
            tv.setText((SpannableString) data);
            return true;
        } else if (data instanceof String) {
            String text = (String) data;
            tv.setText(text.trim());
            return true;
        } else if (data instanceof Integer) {
            String text = this.resolveString((Integer) data);
            if (text != null) {
                tv.setText(text.trim());
                return true;
            }
        } else if (data instanceof TextViewStyle) {
            TextViewStyle style = (TextViewStyle) data;
            style.applyTo(tv);
            return true;
        }

        return false;
    }

    /**
     * Any lookup failure, such as an unknown id, is swallowed and gives null for the caller to
     * handle.
     */
    private String resolveString(Integer resId) {
        String s = null;
        try {
            s = context.getResources().getString(resId);
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Tries the data forms in order: Drawable, non-zero resource id, http URL (stub shown while
     * loading, for an empty URI and on failure), a path containing the app package decoded from
     * file, ImageOptions, then DefaultImages keys. Trace: "head" is neither a URL nor a path but
     * is a default key, so it reaches the last branch and shows user_head_default. Null or "abc"
     * fall to the helper's default image. Integer 0 matches the resource branch, sets nothing and
     * returns false.
     */
    public boolean bindImageView(View view, Object data) {
        ImageView iv = (ImageView) view;
        if (data instanceof Drawable) {
            iv.setImageDrawable((Drawable) data);
            return true;
        } else if (data instanceof Integer) {
            int imgResId = (Integer) data;
            if (imgResId != 0) {
                ImageHelper.setResourceImage(context, imgResId, iv);
                return true;
            }
        } else if (data instanceof String && ((String) data).startsWith("http")) {
            ImageLoader imageLoader2 = ImageLoader.getInstance();
            DisplayImageOptions option = ScreenUtils.createDisplayOptions(R.drawable.stub, R.drawable.stub,
                    R.drawable.stub);
            imageLoader2.displayImage((String) data, iv, option);
            return true;
        } else if (data instanceof String && ((String) data).contains("com.valberix.mobile.android")) {
            // decodeFile returns null for a missing or unreadable file, which clears the image
            // while still reporting true.
            Bitmap bitmap = BitmapFactory.decodeFile((String) data);
            iv.setImageBitmap(bitmap);
            return true;
        } else if (!DefaultImages.isDefaultImageKey(data)) {
            if (data instanceof ImageOptions) {
                ImageOptions imageOptions = (ImageOptions) data;
                // Each of the three placeholder ids goes through getDefaultImageRes, so only a
                // String key such as "logo" picks its own drawable; anything else gives the stub.
                DisplayImageOptions option = ScreenUtils.createDisplayOptions(
                        DefaultImages.getDefaultImageRes(imageOptions.getBeforeLoadImageId()),
                        DefaultImages.getDefaultImageRes(imageOptions.getEmptyUriImageId()),
                        DefaultImages.getDefaultImageRes(imageOptions.getErrorImageId()));
                ImageLoader imageLoader2 = ImageLoader.getInstance();
                imageLoader2.displayImage(imageOptions.getHttpUrl(), iv, option);
                return true;
            }
            // Any other non-key value, including null and strings that are neither URLs nor
            // package paths, gets the helper's default image.
            ImageHelper.setResourceImage(context, imageHelper.getDefaultResId(), iv);
            return true;
        } else {
            int defautImageResId = DefaultImages.getDefaultImageRes(data);
            if (defautImageResId > 0) {
                ImageHelper.setResourceImage(context, defautImageResId, iv);
                return true;
            }
        }
        return false;
    }

    /**
     * Views that failed to build are skipped. The switcher is updated and shown only when at least
     * one view was built, so an empty list leaves it as it was.
     */
    public void loadVideoItems(ImageIndicatorView mImageSwitcher, List<Map<String, Object>> data) {
        if (data != null) {
            List<View> viewData = new ArrayList<View>();
            for (Map<String, Object> map : data) {
                View view = this.createVideoItemView(map);
                if (view != null) {
                    viewData.add(view);
                }
            }
            if (viewData != null && viewData.size() > 0) {
                mImageSwitcher.setViewItems(viewData);
                mImageSwitcher.show();
            }
        }
    }


    /**
     * Reads the description, cover URL and video URL under fixed keys. A value that is not a
     * String throws, is logged, and drops the item by returning null. A layout missing the player
     * or description view is still returned with whatever it has.
     */
    private View createVideoItemView(Map<String, Object> map) {
        try {
            if (map != null && this.context != null) {
                String videoDesc = (String) map.get("videoDesc");
                String coverPath = (String) map.get("s_videoCoverUrl");
                String videoPath = (String) map.get("s_videoUrl");
                View view = LayoutInflater.from(context).inflate(R.layout.v2_talent_home_video_item, null);
                MyVideoPlayer player = (MyVideoPlayer) view.findViewById(R.id.ply_video_player);
                TextView mVideoDesc = (TextView) view.findViewById(R.id.tv_video_desc);
                if (player != null) {
                    player.setVideoPath(videoPath);
                    ImageHelper.displayImage(view.getContext(), coverPath, player.getVideoCover(), null);
                }
                if (mVideoDesc != null) {
                    mVideoDesc.setText(videoDesc);
                }
                return view;
            }
        } catch (Exception ex) {
            LogUtils2.logException(ex);
        }
        return null;
    }

}
