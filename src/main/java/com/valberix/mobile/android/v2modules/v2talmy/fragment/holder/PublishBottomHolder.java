/*
 * Implements the bottom input panel for composing a post, on top of CommentWidget: a text field,
 * six image slots with cancel buttons, a video player, an address line and an anonymity check box.
 * Image paths arrive through addImagePath or setImagePaths and are stored in imagePaths.
 * refreshImages then redraws the slots and shows or hides the picture and rich-media areas, and
 * removeImage shortens the list and redraws. onClick handles the picker, edit, map, video and
 * cancel ids and passes every other id to the parent. initWidget must run before refreshImages or
 * playVideo, because initViews fills the view fields and the two slot lists they use.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.holder.CommentWidget;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.widget.emochange.EmojiEditText;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.modules.hpost.activity.AddressMapActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.pickpicture.ImgFileListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public  class PublishBottomHolder extends CommentWidget {
    private CheckBox anonymityCheck;
    private EmojiEditText contentEdit;
    private View editLayout;
    private TextView addressText;
    private View richMediaLayout;

    private View pictureLayout;

    private ImageView imageOne;
    private ImageView cancelOne;
    private View imageOneLayout;

    private ImageView imageTwo;
    private ImageView cancelTwo;
    private View imageTwoLayout;

    private ImageView imageThree;
    private ImageView cancelThree;
    private View imageThreeLayout;

    private ImageView imageFour;
    private ImageView cancelFour;
    private View imageFourLayout;

    private ImageView imageFive;
    private ImageView cancelFive;
    private View imageFiveLayout;

    private ImageView imageSex;
    private ImageView cancelSex;
    private View imageSexLayout;


    private View videoPlayerLayout;
    private MyVideoPlayer videoPlayer;
    private View videoButton;

    /**
     * imageViews and imageLayouts are parallel lists, so index i in each is slot i. The same index
     * selects path i in imagePaths and is the index that the matching cancel button passes to
     * removeImage.
     */
    private List<ImageView> imageViews;
    private List<View> imageLayouts;

    /**
     * Stays null until addImagePath, getImageCount or setImagePaths runs. addImagePath caps it at
     * six entries. setImagePaths stores the caller's list reference, so edits made here, such as
     * compressed paths or removals, show up in the caller's list.
     */
    private ArrayList<String> imagePaths;

    public PublishBottomHolder(BaseFrameFragment fragment) {
        super(fragment);
    }

    /**
     * An empty override, so the parent's comment-model step does nothing for this panel.
     */
    @Override
    protected void initCommentModel(Context context) {

    }

    @Override
    public void initWidget(View contentView) {
        super.initWidget(contentView);
        initViews(contentView);


    }

    private void initViews(View contentView) {

        editLayout =contentView.findViewById(R.id.ll_edit);
        contentEdit = (EmojiEditText) contentView.findViewById(R.id.et_comment_content);

        richMediaLayout = contentView.findViewById(R.id.fl_rich_medea);

        pictureLayout = contentView.findViewById(R.id.ll_picture);

        imageOneLayout = contentView.findViewById(R.id.fl_image_one);
        imageOne = (ImageView) contentView.findViewById(R.id.iv_image_one);
        cancelOne = (ImageView) contentView.findViewById(R.id.iv_cancle_one);

        imageTwoLayout = contentView.findViewById(R.id.fl_image_two);
        imageTwo = (ImageView) contentView.findViewById(R.id.iv_image_two);
        cancelTwo = (ImageView) contentView.findViewById(R.id.iv_cancle_two);

        imageThreeLayout = contentView.findViewById(R.id.fl_image_three);
        imageThree = (ImageView) contentView.findViewById(R.id.iv_image_three);
        cancelThree = (ImageView) contentView.findViewById(R.id.iv_cancle_three);

        imageFourLayout = contentView.findViewById(R.id.fl_image_four);
        imageFour = (ImageView) contentView.findViewById(R.id.iv_image_four);
        cancelFour = (ImageView) contentView.findViewById(R.id.iv_cancle_four);

        imageFiveLayout = contentView.findViewById(R.id.fl_image_five);
        imageFive = (ImageView) contentView.findViewById(R.id.iv_image_five);
        cancelFive = (ImageView) contentView.findViewById(R.id.iv_cancle_five);

        imageSexLayout = contentView.findViewById(R.id.fl_image_sex);
        imageSex = (ImageView) contentView.findViewById(R.id.iv_image_sex);
        cancelSex = (ImageView) contentView.findViewById(R.id.iv_cancle_sex);

        videoPlayerLayout = contentView.findViewById(R.id.fl_video_player);
        videoPlayer = (MyVideoPlayer) contentView.findViewById(R.id.ply_video_player);

        addressText = (TextView) contentView.findViewById(R.id.tv_text_address);
        videoButton = contentView.findViewById(R.id.tv_video);

        // The video button starts hidden, and its click only shows a not-yet-available toast.
        videoButton.setVisibility(View.GONE);

        anonymityCheck = (CheckBox) contentView.findViewById(R.id.cb_anonymity);

        // These views route clicks to this holder's onClick; ll_map is bound the same way through
        // ViewUtil below.
        editLayout.setOnClickListener(this);
        videoButton.setOnClickListener(this);

        cancelOne.setOnClickListener(this);
        cancelTwo.setOnClickListener(this);
        cancelThree.setOnClickListener(this);
        cancelFour.setOnClickListener(this);
        cancelFive.setOnClickListener(this);
        cancelSex.setOnClickListener(this);

        // The add order must match the indices 0 to 5 that onClick passes to removeImage, or a
        // cancel button would remove a different picture than the one it sits on.
        imageViews = new LinkedList<ImageView>();
        imageViews.add(imageOne);
        imageViews.add(imageTwo);
        imageViews.add(imageThree);
        imageViews.add(imageFour);
        imageViews.add(imageFive);
        imageViews.add(imageSex);

        imageLayouts = new LinkedList<View>();
        imageLayouts.add(imageOneLayout);
        imageLayouts.add(imageTwoLayout);
        imageLayouts.add(imageThreeLayout);
        imageLayouts.add(imageFourLayout);
        imageLayouts.add(imageFiveLayout);
        imageLayouts.add(imageSexLayout);
        ViewUtil.findAndBindClick(contentView,R.id.ll_map,this);
        // All media areas start hidden, and only refreshImages and playVideo reveal them.
        setRichMediaVisible(false);
        setVideoPlayerVisible(false);
        setPictureVisible(false);
    }

    @Override
    public void onClick(View v) {
        // Each cancel id maps to a fixed slot index from 0 to 5, and ids not listed here fall
        // through to CommentWidget's own handling.
        switch (v.getId()) {
            case R.id.ll_choice_picture:
                openImagePicker();
                break;
            case R.id.ll_edit:
                showInput();
                break;
            case R.id.iv_cancle_one:
                removeImage(0);
                break;
            case R.id.iv_cancle_two:
                removeImage(1);
                break;
            case R.id.iv_cancle_three:
                removeImage(2);
                break;
            case R.id.iv_cancle_four:
                removeImage(3);
                break;
            case R.id.iv_cancle_five:
                removeImage(4);
                break;
            case R.id.iv_cancle_sex:
                removeImage(5);
                break;
            case R.id.tv_video:
                showVideoUnavailable();
                break;
            case R.id.ll_map:
                openAddressMap();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void openAddressMap() {
        Intent intentMap = new Intent(activity, AddressMapActivity.class);
        intentMap.putExtra("title", "地图定位");
        // The map screen's result is delivered to the fragment under request code 100, not to this
        // holder, so the fragment has to pass the address back through setAddress.
        fragment.startActivityForResult(intentMap, 100);
    }

    private void removeImage(int index) {
        // With three paths, indices 3 to 5 give size 3 < index + 1 and return with no change,
        // while index 2 removes the last path and redraws.
        if (imagePaths == null || imagePaths.size() < index + 1) return;
        imagePaths.remove(index);
        refreshImages();
    }


    private void makeViewSquare(final View view) {

        // The width is only known once layout has run, so the resize waits for the next pre-draw
        // pass and then sets height equal to width; for example, a width of 240 gives a 240 by 240
        // view.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int finalHeight, finalWidth;
                finalWidth = finalHeight = view.getWidth();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                view.setLayoutParams(layoutParams);
                // Unregistering makes the resize happen once per call rather than on every frame.
                // Each refresh registers a fresh listener.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    private void showVideoUnavailable() {
        ToastUtil.show(activity, "拍摄视频功能暂未上线,敬请期待.", Toast.LENGTH_SHORT);
    }

    private void openImagePicker() {
        Intent intent =new Intent(activity, ImgFileListActivity.class);
        // The picked files come back to the fragment under request code 105.
        fragment.startActivityForResult(intent,105);
    }

    private void setRichMediaVisible(boolean visibility) {
        if (visibility) {
            richMediaLayout.setVisibility(View.VISIBLE);
        } else {
            richMediaLayout.setVisibility(View.GONE);
        }
    }

    private void setPictureVisible(boolean visibility) {
        if (visibility) {
            pictureLayout.setVisibility(View.VISIBLE);
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
    }

    private void setVideoPlayerVisible(boolean visibility) {
        if (visibility) {
            videoPlayerLayout.setVisibility(View.VISIBLE);
        } else {
            videoPlayerLayout.setVisibility(View.GONE);
        }
    }

    private void setViewVisible(View view, boolean visibility) {
        if (view != null) {
            if (visibility) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only VISIBLE, INVISIBLE and GONE are applied; any other int, or a null view, leaves the view
     * unchanged.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            switch (visibility) {
                case View.VISIBLE:
                    view.setVisibility(visibility);
                    break;
                case View.INVISIBLE:
                    view.setVisibility(visibility);
                    break;
                case View.GONE:
                    view.setVisibility(visibility);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void submitComment(String comment) {
    }

    @Override
    protected DataListAdapter createAdapter() {
        return null;
    }


    @Override
    public void onCommentSent() {
    }

    @Override
    public int getLayout() {
        return R.layout.v2_talent_publish_dynamic_input_bottom;
    }

    /**
     * The count is read through getImageCount, which also creates an empty list when none
     * exists yet.
     */
    @Override
    public void openCamera() {
        // A count of 6 or more shows the toast and skips the camera, while a count of 0 to 5 opens
        // it through the parent.
        if(getImageCount()>5){
            ToastUtil.show(activity,"最多上传4张图片 ",Toast.LENGTH_SHORT);
        }else{
            super.openCamera();
        }
    }


    private void refreshImages() {
        // Slots are reset to INVISIBLE rather than GONE, so unused slots keep their space and
        // filled slots stay in fixed positions.
        for (int i = 0; i < imageLayouts.size(); i++) {
            setViewVisibility(imageLayouts.get(i), View.INVISIBLE);
        }

        // With no paths, all slots stay invisible and the picture area is hidden. The rich media
        // area is hidden too unless the video player is showing.
        if (imagePaths == null || imagePaths.size() <= 0 || imageViews == null || imageViews.size() <= 0 || imageLayouts == null || imageLayouts.size() <= 0 ) {
            setPictureVisible(false);
            if (videoPlayerLayout.getVisibility() != View.VISIBLE) setRichMediaVisible(false);
            return;
        }


        for (int i = 0; i < imagePaths.size(); i++) {

            setRichMediaVisible(true);
            setPictureVisible(true);

            File file = new File(imagePaths.get(i));
            // A path that does not name an existing file stays in the list, but its slot stays
            // invisible, so slot index still equals list index.
            if (file.exists() && file.isFile()) {

                // The path is replaced in place by the compressed copy, so imagePaths and
                // getImagePaths carry compressed paths. Every later refresh passes the stored path
                // through compressImage again.
                file = BitmapUtils.compressImage(file);
                imagePaths.remove(i);
                imagePaths.add(i, file.getAbsolutePath());

                setViewVisible(imageLayouts.get(i), true);
                imageViews.get(i).setImageBitmap(BitmapDecoder.decodeSampled(file, 0));
                makeViewSquare(imageViews.get(i));
            }
        }
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        refreshImages();
    }

    /**
     * A seventh path is dropped without notice, but the refresh still runs.
     */
    public  void addImagePath(String path){
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        if (imagePaths.size() < 6) {
            imagePaths.add(path);
        }
        refreshImages();
    }

    /**
     * As a side effect, getImageCount makes imagePaths non-null, so getImagePaths returns an empty
     * list rather than null afterwards.
     */
    public int getImageCount() {
        int mSize;
        if (imagePaths != null) {
            mSize = imagePaths.size();
        } else {
            imagePaths = new ArrayList<String>();
            mSize = 0;
        }
        return mSize;
    }

    /**
     * Revealing both the player and the rich-media area means a later refreshImages with no
     * pictures keeps the rich-media area visible while the player layout is visible.
     */
    public void playVideo(String path) {
        videoPlayer.setVideoPath(path);
        videoPlayer.setLooping(true);

        setVideoPlayerVisible(true);
        setRichMediaVisible(true);

        videoPlayer.startOrShowTip();
    }

    public boolean isAnonymous() {
        if (anonymityCheck != null) return anonymityCheck.isChecked();
        else return false;
    }

    public String getContent() {
        if (contentEdit != null)  return contentEdit.getEditableText().toString();
        else return "";
    }

    /** The chosen address, or "" while none was picked. */
    public String getAddress() {
        // The comparison string is the same placeholder that setAddress writes for an empty
        // address, so that placeholder round-trips to "".
        String text = addressText == null ? "" : addressText.getText().toString();
        return "正在定位...".equals(text) ? "" : text;
    }

    public void setAddress(String mAddress) {
        if (this.addressText != null) {
            // An empty address is replaced by the locating placeholder, and a null addressText
            // makes the call do nothing.
            if (StringUtils.isEmpty(mAddress)) mAddress = "正在定位...";
            this.addressText.setText(mAddress);
        }
    }
}
