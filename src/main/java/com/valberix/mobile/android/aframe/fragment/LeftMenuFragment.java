/*
 * Drives the shared side menu. When the widget is set up, it loads the current user from
 * UserManager, binds the header views, lets a subclass add menu rows through initOptionItems and
 * shows the app version. Subclasses build rows with the protected get...Item factories; each
 * factory wraps a LeftMenuItemBuilder row around its own click handler. Tapping the avatar opens a
 * camera-or-gallery sheet. onActivityResult then decodes and shrinks the image, saves a copy under
 * external storage, uploads it and shows it on success. The fields target, newBitmap, smallBitmap
 * and picNa carry state from a click to the later result or upload callback.
 */
package com.valberix.mobile.android.aframe.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.bellelix.yizitv.splash.BaseApplication;
import com.valberix.mobile.android.common.launch.StateFlag;
import com.valberix.mobile.android.common.launch.UserManager;
import com.valberix.mobile.android.aframe.support.AppVersionUtil;
import com.valberix.mobile.android.aframe.support.BitmapDecoder;
import com.valberix.mobile.android.aframe.support.BitmapUtils;
import com.valberix.mobile.android.aframe.support.LogUtils2;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.Uploader;
import com.valberix.mobile.android.aframe.widget.imageView.CircleImageView;
import com.valberix.mobile.android.aframe.widget.imageView.ImageLoadHelper;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;
import com.valberix.mobile.android.former.widget.LeftMenuItemBuilder;
import com.valberix.mobile.android.modules.user.data.bean.UserInfo;
import com.valberix.mobile.android.modules.login.activity.UpdateUserPasswordActivity;
import com.valberix.mobile.android.modules.login.activity.UserLoginActivity;
import com.valberix.mobile.android.modules.start.activity.HRUserOneStepActivity;
import com.valberix.mobile.android.modules.start.activity.TalentUserOneStepActivity;
import com.valberix.mobile.android.modules.system.activity.FeedBackActivity;
import com.valberix.mobile.android.modules.system.activity.MyUpdateVersionActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 类描述：公共部分侧边栏
 * 功能描述：更新头像--修改密码--清除缓存--检查新版本--意见反馈--版本信息
 */
public abstract class LeftMenuFragment extends BaseFrameFragment {
    protected CircleImageView iv_image;                                                                     // 头像
    protected TextView tv_name;                                                                             // 姓名
    protected TextView tv_phonenumber;                                                                      // 电话
    private TextView tv_version;                                                                            // 版本信息
    private TextView tv_exit;                                                                               // 退出
    /**
     * initViews also assigns this with findViewById on the same id, so the field is set once
     * initWidget has run.
     */
    @ViewInject(R.id.left_ll_content)
    protected LinearLayout ll_content;
    /**
     * Root view passed to initWidget, kept for later lookups.
     */
    protected View view;
    /**
     * Cached current user. It is reloaded by initWidget and by initData on each onStart, and it is
     * what goOneStepActivity passes on.
     */
    protected UserInfo user;

    /*照相拍照相关*/
    protected static final int TAKE_PICTURE = 0;
    protected static final int CHOOSE_PICTURE = 1;
    /**
     * Both sides are divided by this with integer division, so a 3264x2448 photo becomes 408x306.
     */
    protected static final int SCALE = 8;//照片缩小比例
    /**
     * Camera result after shrinking and rotation. The upload callback reads it when it fires, not
     * when the upload starts.
     */
    private Bitmap newBitmap;
    /**
     * Gallery result shown on the avatar once the upload succeeds.
     */
    private Bitmap smallBitmap;
    /**
     * Timestamp file name set only by the gallery branch; the camera branch uses a local variable
     * of the same name instead.
     */
    private String picNa;
    /**
     * Set by the switch-identity items and read only when request 10 comes back with result 100.
     */
    private String target;

    /**
     * Captured in initWidget before initOptionItems runs, because every item factory builds its
     * LeftMenuItemBuilder with it.
     */
    private Activity homeActivity;

    /**
     * 删除指定文件夹下的所有文件
     */
    private static void deleteFilesByDirectory(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            file.delete();                                                                                  // 删除所有文件
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Reloads the user each time the fragment starts but leaves the views alone;
        // refreshUserInfo reloads the user and redraws the header.
        super.onStart();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.left_menu_layout;
    }

    /**
     * 初始化视图
     *
     * @param view 父视图
     */
    @Override
    protected void initWidget(View view) {
        // Order matters here: the user must be loaded before initUserInfo reads it, the views must
        // be bound before anything sets text, and homeActivity must be set before initOptionItems
        // calls the item factories.
        user = UserManager.getInstance().getCurrentUser();
        // 获取视图对象
        this.view = view;
        homeActivity = getActivity();
        initViews(view);
        // 更新侧边菜单UI
        initUserInfo();
        initOptionItems();
        initAppInfo();
    }

    /**
     * Called once from initWidget after the views and homeActivity are ready; subclasses build
     * their menu rows here.
     */
    protected abstract void initOptionItems();

    private void initViews(View view) {
        // Looks up every header view by id from the inflated root; later setters assume these are
        // non-null.
        ll_content = (LinearLayout) view.findViewById(R.id.left_ll_content);
        iv_image = (CircleImageView) view.findViewById(R.id.left_iv_image);
        tv_name = (TextView) view.findViewById(R.id.left_tv_name);
        tv_phonenumber = (TextView) view.findViewById(R.id.left_tv_phonenumber);
        tv_version = (TextView) view.findViewById(R.id.left_tv_version);
        tv_exit = (TextView) view.findViewById(R.id.left_tv_exit);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Refreshes only the user field; the header text and avatar change only when initUserInfo
        // runs again.
        user = UserManager.getInstance().getCurrentUser();

    }

    public void startActivityByIntent(Class activity_class) {
    }

    /**
     * 修改密码
     */
    protected View getUpdatePasswordItem() {
        // Opens the password screen with request code 100. No branch of onActivityResult matches
        // that code by itself, but a result of 300 from it still finishes the host and opens
        // login.
        LeftMenuItemBuilder update_password = new LeftMenuItemBuilder(homeActivity);
        View view_update_password = update_password.createItem(R.drawable.icon_update_password_a,
                R.drawable.icon_update_password_b, R.string.home_fragment_left_text_updatepass,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 转向到修改密码界面
                        Intent intent = new Intent(mFrameActivity, UpdateUserPasswordActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
        return view_update_password;
    }

    /**
     * 查找人才（切换到HR身份）
     */
    protected View getSwitchHrItem() {
        // The decision reads fresh state from UserManager at click time, while goOneStepActivity
        // is handed the cached user field.
        LeftMenuItemBuilder find_talent = new LeftMenuItemBuilder(homeActivity);
        View find_talent_view = find_talent.createItem(R.drawable.hr_business_manager_a,
                R.drawable.hr_business_manager_b, R.string.left_find_talent,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An entpAuthProgress above 0 switches directly. Otherwise the one-step page opens
                        // with target "Hr", and the result handler reads the field set here.
                        if (UserManager.getInstance().getCurrentUser().getEntpAuthProgress() > 0) {
                            startHrActivity();
                        } else {
                            target = "Hr";
                            goOneStepActivity(user, HRUserOneStepActivity.class, target);
                        }
                    }
                });
        return find_talent_view;
    }

    /**
     * 找工作（切换到人才身份）
     */
    protected View getSwitchTalentItem() {
        // Uses the same pattern as the HR item, with talentResumeState as the check; on the direct
        // path the host activity is also finished.
        LeftMenuItemBuilder hunter = new LeftMenuItemBuilder(homeActivity);
        View view_hunter = hunter.createItem(R.drawable.icon_job_chance_a,
                R.drawable.icon_job_chance_b, R.string.left_find_job,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A talentResumeState above 0 switches directly and finishes the host. Otherwise
                        // the field target is set for the result handler, which is separate from
                        // the extra passed on the next line.
                        if (UserManager.getInstance().getCurrentUser().getTalentResumeState() > 0) {
                            startTalentActivity();
                            mFrameActivity.finish();
                        } else {
                            target = "Talent";
                            goOneStepActivity(user, TalentUserOneStepActivity.class, "Hr");
                        }
                    }
                });
        return view_hunter;
    }

    private void startHrActivity() {
    }

    private void startTalentActivity() {
    }

    /**
     * Request code 10 pairs with the branch in onActivityResult for result 100. That branch
     * switches on the target field, not on the extra set here.
     */
    private void goOneStepActivity(UserInfo user, Class cls, String target) {
        // 前去切换身份页面
        Intent intent = new Intent(mFrameActivity, cls);
        intent.putExtra("user", user);
        intent.putExtra("target", target);
        startActivityForResult(intent, 10);
    }

    /**
     * 意见反馈
     */
    protected View getFeedbackItem() {
        LeftMenuItemBuilder feed_back = new LeftMenuItemBuilder(homeActivity);
        View view_feed_back = feed_back.createItem(R.drawable.feed_back_a,
                R.drawable.feed_back_b, R.string.feed_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityByIntent(FeedBackActivity.class);
                    }
                });
        return view_feed_back;
    }

    /**
     * 清除缓存
     */
    protected View getClearCacheItem() {
        LeftMenuItemBuilder clear_cache = new LeftMenuItemBuilder(homeActivity);
        // The internal cache is cleared on every click. The external cache is cleared only while
        // storage reports MEDIA_MOUNTED, and the success toast appears only in that case.
        View view_clear_cache = clear_cache.createItem(R.drawable.clear_cache_a,
                R.drawable.clear_cache_b, R.string.clear_cache, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteFilesByDirectory(getActivity().getApplication().getCacheDir());
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            deleteFilesByDirectory(getActivity().getApplication().getExternalCacheDir());
                            ToastUtil.show(getActivity(), "清理成功", 0);
                        }
                    }
                });
        return view_clear_cache;
    }

    /**
     * 检查更新
     */
    protected View getUpdateVersionItem() {
        LeftMenuItemBuilder update_version = new LeftMenuItemBuilder(homeActivity);
        View view_update_version = update_version.createItem(R.drawable.updata_a, R.drawable.updata_b,
                R.string.update_version, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(homeActivity, MyUpdateVersionActivity.class);
                        startActivity(intent);
                    }
                });
        return view_update_version;
    }

    private void initAppInfo() {
        // The version name gets a "V" prefix, so "1.2.0" is shown as "V1.2.0". Any exception is
        // printed and the label keeps its layout text.
        try {
            String appVersion = AppVersionUtil.getVersionName(StateFlag.getAppContext());
            tv_version.setText("V" + appVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The exit label shares this fragment's onClick, which matches it by id.
        tv_exit.setOnClickListener(this);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Reloads the user first so that initUserInfo draws the latest name, phone number and
        // avatar.
        initData();
        initUserInfo();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // With no user, the header views keep their layout defaults and the avatar gets no click
        // listener, so photo upload cannot be started.
        if (user != null) {
            tv_name.setText(user.getUserName());
            tv_phonenumber.setText(user.getUserMobile());
            // Stays true unless the image view holds a drawable right after loadImage returns. An
            // exception during loading is swallowed and also leads to the default avatar.
            boolean defaultHeadPic = true;
            if (!TextUtils.isEmpty(user.getHeadPic())) {
                try {
                    ImageLoadHelper iamgeloader = new ImageLoadHelper(mFrameActivity);
                    iamgeloader.loadImage(user.getHeadPic(), iv_image);
                    Drawable img = iv_image.getDrawable();
                    if (img != null)
                        defaultHeadPic = false;
                } catch (Exception e) {
                }
            }
            if (defaultHeadPic) // 设置默认头像
                ImageLoader.getInstance().displayImage("drawable://2130837850", iv_image);
            iv_image.setOnClickListener(this);
        } else {
            LogUtils2.logError("left", "用户对象user为空！");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch adds the avatar and exit ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_image:
                // Each sheet entry starts an activity for a result, which is handled in
                // onActivityResult under TAKE_PICTURE or CHOOSE_PICTURE.
                new ActionSheetDialog(getActivity())
                        .builder().setTitle("更换头像")
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        takePhoto();
                                    }
                                })
                        .addSheetItem("从手机相册选择",
                                ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        pickPhotoFromGallary();
                                    }
                                }).show();
                break;
            case R.id.left_tv_exit:
                // The session is cleared before login is requested and both activities are
                // finished, so the user cannot navigate back into the menu.
                BaseApplication.clearSession();
                startActivityByIntent(UserLoginActivity.class);
                getActivity().finish();
                mFrameActivity.finish();
                break;
        }
    }

    /**
     * 本地相册选择图片
     */
    protected void pickPhotoFromGallary() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to image.jpg in the external storage root. The
        // TAKE_PICTURE branch rebuilds the same path instead of reading the result intent, so the
        // two must stay identical.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and is checked first, so request 10 returning -1 enters the
        // switch and matches no case.
        if (resultCode == -1) {
            switch (requestCode) {
                case TAKE_PICTURE: {//拍照上传
                    String path = Environment.getExternalStorageDirectory() + "/image.jpg";

                    Bitmap deBitmap;
                    File deFile = new File(path);
                    // The threshold is 1,048,576 bytes: a 2,500,000-byte photo is passed to
                    // BitmapDecoder.decodeFile with 4, and an 800,000-byte photo with 0.
                    if (deFile.length() > 1024 * 1024) {
                        //图片大于1m时，缩小读取
                        deBitmap = BitmapDecoder.decodeFile(deFile, 4);
                    } else {
                        //图片小于1m时，读区原图片
                        deBitmap = BitmapDecoder.decodeFile(deFile, 0);
                    }
                    if (deBitmap == null) {
                        // A failed decode leaves the switch without saving or uploading, and
                        // nothing is shown to the user.
                        break;
                    }
                    // The full-size bitmap is recycled right after the shrunken copy is made,
                    // since nothing else references it.
                    newBitmap = BitmapUtils.zoomBitmap(deBitmap, deBitmap.getWidth() / SCALE, deBitmap.getHeight() / SCALE);
                    deBitmap.recycle();
                    deBitmap = null;
                    System.gc();
                    String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String picNa = String.valueOf(System.currentTimeMillis());
                    // EXIF orientation is read from the full-size file on disk but applied to the
                    // shrunken newBitmap, which is replaced by the rotated copy when rotation is
                    // needed.
                    newBitmap = judgeRotation(path);
                    // The shrunken bitmap is saved under the storage root with a millisecond
                    // timestamp name, and that saved file is what gets uploaded.
                    File result = BitmapUtils.saveBitmap(newBitmap, SDPath, picNa);
                    // The upload runs only if the saved file exists and is non-empty; otherwise
                    // the branch ends silently.
                    if (result.exists() && result.length() > 0) {
                        System.out.println("文件存在,准备上传了========");
                        try {
                            RequestParams actualParams= new RequestParams();
                            actualParams.put("imageFile",result);
                            // On success, the callback shows newBitmap on the avatar and a success
                            // toast; on failure it only shows a toast.
                            Uploader.uploadWithDialog(actualParams, "/mobile/mod104/image/headPicUp.do", getActivity(), new ActCallbackListener() {
                                @Override
                                public void actCallback(boolean isSuccess, Object data) {
                                    if (isSuccess) {
                                        if (newBitmap != null)
                                            iv_image.setImageBitmap(newBitmap);
                                        ToastUtil.show(StateFlag.getAppContext(), "头像上传成功", 0);
                                        System.out.println("图片上传成功");
                                    } else {
                                        ToastUtil.show(StateFlag.getAppContext(), "头像上传失败", 0);
                                        System.out.println("图片上传失败");
                                    }
                                }
                            });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                case CHOOSE_PICTURE: {
                    ContentResolver resolver = getActivity().getContentResolver();
                    try {
                        // A null result intent makes data.getData() throw, and neither catch
                        // clause handles that.
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};                                     // 好像是android多媒体数据库的封装接口
                        Cursor cursor = resolver.query(originalUri, proj, null, null, null);            // 获得图片路径
                        if (cursor != null) {
                            // The index is -1 when the cursor is empty or lacks the DATA column,
                            // which leads to a null path and the "not found" toast.
                            int column_index = cursor.moveToFirst() ? cursor.getColumnIndex(proj[0]) : -1;
                            final String picturePath = column_index >= 0 ? cursor.getString(column_index) : null;
                            // The cursor is closed before any branching so that the early break
                            // does not leave it open.
                            cursor.close();
                            if (picturePath == null) {
                                ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
                                break;
                            }
                            File mCurrentPhotoFile = new File(picturePath);
                            String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            // The original file is the fallback. If the large-image decode returns
                            // null, the file is uploaded unchanged and smallBitmap keeps whatever
                            // it held before.
                            File result = mCurrentPhotoFile;
                            // Same 1,048,576-byte threshold as the camera branch. Each path
                            // sets the picNa field to a new timestamp before it saves.
                            if (mCurrentPhotoFile.length() > 1024 * 1024) {
                                Bitmap deAblum = BitmapDecoder.decodeFile(mCurrentPhotoFile, 4);
                                System.out.println("图片大小" + mCurrentPhotoFile.length() + "====1048576");
                                if (deAblum != null) {
                                    // Uses the same divide-by-SCALE shrink as the camera branch,
                                    // without any EXIF rotation.
                                    smallBitmap = BitmapUtils.zoomBitmap(deAblum, deAblum.getWidth() / SCALE, deAblum.getHeight() / SCALE);
                                    deAblum.recycle();
                                    deAblum = null;
                                    picNa = String.valueOf(System.currentTimeMillis());
                                    result = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa);
                                }
                            } else {
                                //图片小于1m时，读区原图片
                                Bitmap deAblum = BitmapDecoder.decodeFile(mCurrentPhotoFile, 0);
                                // Under the threshold, the decoded bitmap is used as is and
                                // re-saved under a timestamp name before upload.
                                smallBitmap = deAblum;
                                picNa = String.valueOf(System.currentTimeMillis());
                                result = BitmapUtils.saveBitmap(smallBitmap, SDPath, picNa);
                            }
                            // As in the camera branch, the upload needs a non-empty result file.
                            // On success, the avatar gets smallBitmap as it stands when the
                            // callback fires.
                            if (result.exists() && result.length() > 0) {
                                System.out.println("相册图片存在，开始上传");
                                final RequestParams actualParams= new RequestParams();
                                    actualParams.put("imageFile",result);
                                 Uploader.uploadWithDialog(actualParams, "/mobile/mod104/image/headPicUp.do", getActivity(), new ActCallbackListener() {
                                     @Override
                                     public void actCallback(boolean isSuccess, Object data) {
                                         if (isSuccess) {
                                             if (TextUtils.isEmpty(picNa)){
                                                 BitmapFactory.decodeFile(picturePath);
                                             }else {
                                                 BitmapFactory.decodeFile(picNa);
                                             }
                                             iv_image.setImageBitmap(smallBitmap);
                                             ToastUtil.show(StateFlag.getAppContext(), "头像上传成功", 0);
                                         } else {
                                             ToastUtil.show(StateFlag.getAppContext(), "头像上传失败", 0);
                                         }
                                     }
                                 });
                            }
                        } else {
                            ToastUtil.show(mFrameActivity, "没有找到图片!", 0);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } else if (resultCode == 300) { // 返回登录页面
            mFrameActivity.finish();
            startActivity(new Intent(StateFlag.getAppContext(), UserLoginActivity.class));

        } else if (requestCode == 10 && resultCode == 100) {
            if (StringUtils.isEmpty(target)) {

            } else if ("Talent".equals(target)) {
                startTalentActivity();
            } else if ("Hr".equals(target)) {
                startHrActivity();
            }
        }
    }

    /**
     * 判断图片拍照后是否旋转,并旋转
     */
    private Bitmap judgeRotation(String path) {
        ExifInterface sh = null;
        try {
            sh = new ExifInterface(path);
            int tag = sh.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (tag == 6) {
                return rotateBitmap(newBitmap, 90);
            } else if (tag == 8) {
                return rotateBitmap(newBitmap, 270);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * Rotates about the center with filtering, so a 408x306 bitmap at 90 degrees becomes 306x408.
     * The input is recycled whenever a rotation happens, so callers must use only the returned
     * bitmap; for 0 degrees or a null input, the input is returned untouched.
     */
    public Bitmap rotateBitmap(Bitmap original, int degrees) {
        if (degrees != 0 && original != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, original.getWidth() / 2,
                    original.getHeight() / 2);
            Bitmap bitmap = Bitmap.createBitmap(original, 0, 0,
                    original.getWidth(), original.getHeight(), m, true);
            if (original != null) {
                original.recycle();
                original = null;
                System.gc();
            }
            return bitmap;
        }
        return original;
    }
}
