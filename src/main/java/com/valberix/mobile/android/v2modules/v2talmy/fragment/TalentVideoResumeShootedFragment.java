/*
 * Shows a resume screen with a video player and a set of selectable resume fields, all filled from
 * the first item of a ResumeModel adapter. Picker fields save a choice as soon as their popup
 * closes: the selected key goes to a server path through upLoadData, which reloads the adapter
 * when the server reports success. Other fields open activities with request code 100 or 108, and
 * onActivityResult either rebinds the screen or uploads the value the activity returned. Recording
 * first checks permissions, then starts the recorder with code 106 and registers this fragment in
 * CallerRegistry, so the static VideoShootCallback can find it later and load the new video.
 * Listeners are set in initWidget, but the picker popups are attached only in
 * onAfterBindPlaneDate, after resume data has been bound.
 */
package com.valberix.mobile.android.v2modules.v2talmy.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.model.adapter.FragmentDataAdapter;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.PrefsUtil;
import com.valberix.mobile.android.aframe.support.StringUtils;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.aframe.widget.video.MyVideoPlayer;
import com.valberix.mobile.android.common.callback.ActCallbackListener;
import com.valberix.mobile.android.common.fragment.task.BackgroundTask;
import com.valberix.mobile.android.common.launch.CallerRegistry;
import com.valberix.mobile.android.common.widget.dialog.TipDialog;
import com.valberix.mobile.android.common.widget.editText.PickerFactory;
import com.valberix.mobile.android.common.widget.editText.SelectItemText;
import com.valberix.mobile.android.modules.talent.activity.MyResumeRecorderActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceCityActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoicePostActivity;
import com.valberix.mobile.android.v2modules.v2common.activity.ChoiceTechnicalActivity;
import com.valberix.mobile.android.v2modules.v2common.utils.AppConstants;
import com.valberix.mobile.android.v2modules.v2talmy.view.ResumeModel;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentAccessoryUploadActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentBasicMessageAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentDeclarationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentEducationActivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentProveBookAvtivity;
import com.valberix.mobile.android.v2modules.v2talmy.activity.TalentWorkExperienceActivity;

import java.util.Map;

/**
 * The click handlers and activity-result handling share the adapter and the two recording path
 * fields, so every branch works on the same resume data.
 */
public class TalentVideoResumeShootedFragment extends BaseFrameFragment {


    /**
     * 视频简历播放器
     */
    private MyVideoPlayer mPlyVideo;


    /**
     * 展示视频简历信息
     */
    private View id_default_talent_basic_info;
    private View ll_talent_basic_info;
    private View ll_again_shoot, ll_shoot_video, ll_edit_video_resume;

    private TextView tv_wanshan, tv_user_scale;

    /**
     * 拍摄视频的相关状态
     */
    private String videoPath = "", imageCover = "";


    /**
     * 简历各项选择条目
     */
    private SelectItemText tv_job_wanted_mentality, tv_work_type, tv_post_declaration, tv_technical_label, tv_hope_post,
            tv_hope_city, tv_hope_salary, tv_certificate_showreel, tv_work_experience, tv_education_expericence, it_add_accessory;
    /**
     * Created lazily by getPlaneDataAdapter and read directly everywhere else, so it stays null
     * until that method has run once; getResumeId checks for null, but most other users do not.
     */
    private ResumeModel mTalentVideoResumeAdapter;

    @Override
    protected int getLayout() {
        return R.layout.v2_video_resume_shooted;
    }

    @Override
    protected void initWidget(View root) {
        // Clicks on this view and on the views bound below all go to this fragment's onClick
        // switch.
        ViewUtil.findAndBindClick(root, R.id.tv_how_shoot_video, this);
        mPlyVideo = (MyVideoPlayer) root.findViewById(R.id.ply_resume_video);
        id_default_talent_basic_info = root.findViewById(R.id.id_default_talent_basic_info);
        ll_talent_basic_info = root.findViewById(R.id.ll_talent_basic_info);
        tv_wanshan = (TextView) root.findViewById(R.id.tv_is_finish_count);
        ll_shoot_video = root.findViewById(R.id.ll_shoot_video);
        tv_user_scale = (TextView) root.findViewById(R.id.tv_user_scale);
        ll_edit_video_resume = root.findViewById(R.id.ll_edit_video_resume);
        tv_post_declaration = (SelectItemText) root.findViewById(R.id.tv_post_declaration);
        tv_technical_label = (SelectItemText) root.findViewById(R.id.tv_technical_label);
        tv_job_wanted_mentality = (SelectItemText) root.findViewById(R.id.tv_job_wanted_mentality);
        ll_again_shoot = root.findViewById(R.id.ll_again_shoot);
        tv_work_type = (SelectItemText) root.findViewById(R.id.tv_work_type);
        tv_hope_post = (SelectItemText) root.findViewById(R.id.tv_hope_post);
        tv_hope_city = (SelectItemText) root.findViewById(R.id.tv_hope_city);
        tv_hope_salary = (SelectItemText) root.findViewById(R.id.tv_hope_salary);
        tv_work_experience = (SelectItemText) root.findViewById(R.id.tv_work_experience);
        tv_education_expericence = (SelectItemText) root.findViewById(R.id.tv_education_expericence);
        tv_certificate_showreel = (SelectItemText) root.findViewById(R.id.tv_certificate_showreel);
        it_add_accessory = (SelectItemText) root.findViewById(R.id.it_add_accessory);
        ll_shoot_video.setOnClickListener(this);
        ll_again_shoot.setOnClickListener(this);
        ll_edit_video_resume.setOnClickListener(this);
        ViewUtil.findAndBindClick(root, R.id.rl_wan_shan_du, this);
        // These calls only attach click and dismiss listeners; the salary popup needs the bound
        // salary value, so popups are attached later in initBindPop.
        initJobStatus();
        initWorkNature();
        initSalary();
        initPostDeclaration();
        initTechnicalLabel();
        initHopePost();
        initHopeCity();
        initWorkExp();
        initEduExp();
        initCertiShowreel();
        initAccessory();
        // These locals shadow the fields with the same names and are both empty, so the player
        // starts with empty sources until a recording supplies paths.
        String videoPath = "";
        String imagePath = "";
        mPlyVideo.setSource(imagePath, videoPath);
    }

    private void initAccessory() {
        it_add_accessory.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                // Reads the id that onAfterBindPlaneDate stores at activity level, so a click
                // before the data is bound finds it empty.
                String resumeId = getParamStringActivity("s_ResumeId");
                String resumeDocDate = DataUtils.toStr(getadApterData(0, "resumeDocDate", mTalentVideoResumeAdapter));
                String resumeDocName = DataUtils.toStr(getadApterData(0, "resumeDocName", mTalentVideoResumeAdapter));
                String resumeDocPath = DataUtils.toStr(getadApterData(0, "resumeDocPath", mTalentVideoResumeAdapter));
                Intent intent = new Intent(mFrameActivity, TalentAccessoryUploadActivity.class);
                // With no resume id the user only sees a toast and nothing is launched; the built
                // intent is dropped.
                if (StringUtils.isEmpty(resumeId)) {
                    ToastUtil.show(mFrameActivity, "简历id为空,上传失败!", Toast.LENGTH_SHORT);
                } else {
                    intent.putExtra("resumeDocDate", resumeDocDate);
                    intent.putExtra("resumeDocName", resumeDocName);
                    intent.putExtra("resumeDocPath", resumeDocPath);
                    intent.putExtra("resumeId", resumeId);
                    // Request code 108 makes onActivityResult call refreshPlaneView, whatever
                    // result code the upload screen returns.
                    startActivityForResult(intent, 108);
                }
            }
        });
    }

    private void initSalary() {
        tv_hope_salary.setOnAfterDismissPopWindowCallbak(new ActCallbackListener() {
            @Override
            public void actCallback(boolean actSuccess, Object actData) {
                // A dismiss without a selection passes something other than SelectItemData, so
                // nothing is uploaded; only the key of the choice is sent, not its display text.
                if (actData instanceof SelectItemText.SelectItemData) {
                    SelectItemText.SelectItemData selData = (SelectItemText.SelectItemData) actData;
                    ParamsMap map = new ParamsMap();
                    map.put("expectSalary", selData.getKey());
                    upLoadData(map, "/mobile/mod200/resume/editExpectInfo.do");
                }
            }
        });
    }


    private void initWorkNature() {
        tv_work_type.setOnAfterDismissPopWindowCallbak(new ActCallbackListener() {
            @Override
            public void actCallback(boolean actSuccess, Object actData) {
                // Same flow as the salary picker, but the key is sent as jobNature to the same
                // expectation path.
                if (actData instanceof SelectItemText.SelectItemData) {
                    SelectItemText.SelectItemData selData = (SelectItemText.SelectItemData) actData;
                    ParamsMap map = new ParamsMap();
                    map.put("jobNature", selData.getKey());
                    upLoadData(map, "/mobile/mod200/resume/editExpectInfo.do");
                }
            }
        });
    }

    private void initJobStatus() {
        tv_job_wanted_mentality.setOnAfterDismissPopWindowCallbak(new ActCallbackListener() {
            @Override
            public void actCallback(boolean actSuccess, Object actData) {
                // Unlike the other two pickers, the job status goes to the signature-and-status
                // path as userJobStatus.
                if (actData instanceof SelectItemText.SelectItemData) {
                    SelectItemText.SelectItemData selData = (SelectItemText.SelectItemData) actData;
                    ParamsMap map = new ParamsMap();
                    map.put("userJobStatus", selData.getKey());
                    upLoadData(map, "/mobile/mod200/resume/editSignatureAndJobStatus.do");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below adds this screen's own actions.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_shoot_video:
            case R.id.ll_again_shoot:
                shootVideo();
                break;
            // The tip dialog is built inside a try, so any exception it throws is printed and the
            // click does nothing more.
            case R.id.rl_wan_shan_du:
                try {
                    TipDialog dialog = new TipDialog(mFrameActivity);
                    dialog.setIcon(R.drawable.icon_pic_tishi_wanshandu_2);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_edit_video_resume:
                intent = new Intent(mFrameActivity, TalentBasicMessageAvtivity.class);
                break;
        }
        // Only the edit branch sets an intent; the shoot and tip branches finish their work inline
        // and leave it null.
        if (intent != null) startActivityForResult(intent, 100);
    }

    /**
     * Takes "id" from the first adapter item when that item is a Map, and returns null otherwise.
     * The accessory screen uses s_ResumeId instead, which comes from a different key.
     */
    private String getResumeId() {
        if (mTalentVideoResumeAdapter != null) {
            Object obj = mTalentVideoResumeAdapter.getItem(0);
            if (obj instanceof Map) {
                Map data = (Map) obj;
                return DataUtils.toStr(data.get("id"));
            }
        }
        return null;
    }

    private void initPostDeclaration() {
        tv_post_declaration.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                // The current signature is the item under s_Signature; if it is absent, the
                // declaration screen opens without an initial value.
                SelectItemText.SelectItemData data = (SelectItemText.SelectItemData) getadApterData(0, "s_Signature", mTalentVideoResumeAdapter);
                Intent intent = new Intent(mFrameActivity, TalentDeclarationActivity.class);
                // The declaration screen reports back with result code 103, which saves the
                // signature and updates this field.
                if (data != null) intent.putExtra("s_Signature", data.getKey());
                startActivityForResult(intent, 100);
            }
        });
    }


    private void initTechnicalLabel() {
        tv_technical_label.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, ChoiceTechnicalActivity.class);//跳转到技能标签页面
                intent.putExtra("title", "技能标签");
                // The label screen is launched only when skilllabelsnew is present, so before data
                // is bound the click does nothing.
                ParamsMap skilllabelsnew = (ParamsMap) getadApterData(0, "skilllabelsnew", mTalentVideoResumeAdapter);
                String personalityLabel = (String) getadApterData(0, "personalityLabel", mTalentVideoResumeAdapter);
                if (skilllabelsnew != null) {
                    intent.putExtra("map", skilllabelsnew);
                    intent.putExtra("string", personalityLabel);
                    // A result code of 105 carries personalityLabel back and uploads it.
                    startActivityForResult(intent, 100);
                }
            }
        });

    }

    private void initHopePost() {
        tv_hope_post.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, ChoicePostActivity.class);
                intent.putExtra("title", "期望职位");
                // The post screen's result arrives as code 104, with the key becoming postCatgCode
                // and the value used for both post and postCatg.
                startActivityForResult(intent, 100);
            }
        });
    }


    private void initHopeCity() {
        tv_hope_city.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, ChoiceCityActivity.class);
                // A result code of 102 returns a key/value pair; the key is uploaded as
                // expectCity.
                startActivityForResult(intent, 100);
            }
        });
    }


    private void initWorkExp() {
        tv_work_experience.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, TalentWorkExperienceActivity.class);
                // If getResumeId returns null, the extra is null and the experience screen gets no
                // id.
                intent.putExtra("resumeId", getResumeId());
                startActivityForResult(intent, 100);
            }
        });
    }


    private void initCertiShowreel() {
        tv_certificate_showreel.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, TalentProveBookAvtivity.class);
                intent.putExtra("resumeId", getResumeId());
                // Passes the same map-derived id as the experience and education screens.
                startActivityForResult(intent, 100);
            }
        });
    }

    private void initEduExp() {
        tv_education_expericence.setOnSelectItemClickListener(new SelectItemText.SimpleSelectItemClickListener() {
            @Override
            public void onLayoutClick(View v) {
                Intent intent = new Intent(mFrameActivity, TalentEducationActivity.class);
                intent.putExtra("resumeId", getResumeId());
                // Any screen launched with code 100 that returns 101 makes onActivityResult rebind
                // all data.
                startActivityForResult(intent, 100);
            }
        });
    }


    /**
     * <p>功能描述：拍摄视频简历</p>
     */
    private void shootVideo() {
        // Nothing happens when either permission is missing; initRoot has already shown the toast.
        if (initRoot()) {
            Intent intent = new Intent(mFrameActivity, MyResumeRecorderActivity.class);
            intent.putExtra("uploadurl", "/mobile/mod200/upload/videoUpload.do");
            ParamsMap params = new ParamsMap();
            params.put("fileType", "0");
            params.put("userChannel", "4");
            params.put("uploadWay", "3");
            // The upload path and these fixed form fields go to the recorder, which does the
            // upload itself.
            intent.putExtra("uploadparams", params);
            // Constructing the callback registers this fragment under the callback's class name,
            // so the registration exists before the recorder starts.
            intent.putExtra("callback", new VideoShootCallback(TalentVideoResumeShootedFragment.this));
            startActivityForResult(intent, 106);
        }
    }

    /**
     * <p>功能描述：检查录音和摄像头权限，缺少时提示</p>
     */
    private boolean initRoot() {
        boolean has_audio;
        boolean has_camera;
        PackageManager packmgr = getActivity().getPackageManager();
        if (packmgr.checkPermission("android.permission.RECORD_AUDIO", getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            has_audio = true;
        } else {
            has_audio = false;
        }
        if (packmgr.checkPermission("android.permission.CAMERA", getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            has_camera = true;
        } else {
            has_camera = false;
        }

        boolean canshoot = true;
        String permission = "";
        if (!has_audio) {
            permission += "录音";
            canshoot = false;
        }
        if (!has_camera) {
            permission += ",调用摄像头";
            canshoot = false;
        }

        if (!canshoot) {
            Toast noPermissionMsg = Toast.makeText(getActivity(), "没有设置" + permission + "的权限", Toast.LENGTH_SHORT);
            noPermissionMsg.show();
        }

        return canshoot;

    }

    @Override
    protected FragmentDataAdapter getPlaneDataAdapter() {
        // Exactly one ResumeModel is created and reused for loading, saving and reloading.
        if (mTalentVideoResumeAdapter == null) mTalentVideoResumeAdapter = new ResumeModel(this);
        return mTalentVideoResumeAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is shared by several screens, so the result code alone decides which
        // field changed.
        if (requestCode == 100 && resultCode == 101) {
            bindPlaneDate();
        } else if (requestCode == 100 && resultCode == 102) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            ParamsMap map = new ParamsMap();
            // The field is updated locally before the upload, so it shows the city even if the
            // save fails.
            tv_hope_city.setSelItem(new SelectItemText.SelectItemData(key, value));
            map.put("expectCity", key);
            upLoadData(map, "/mobile/mod200/resume/editExpectInfo.do");
        } else if (requestCode == 100 && resultCode == 103) {
            String signature = data.getStringExtra("s_Signature");
            String s_Signature_key = data.getStringExtra("s_Signature_key");
            ParamsMap map = new ParamsMap();
            map.put("signature", signature);
            tv_post_declaration.setSelItem(new SelectItemText.SelectItemData(signature, s_Signature_key));
            upLoadData(map, "/mobile/mod200/resume/editSignatureAndJobStatus.do");
        } else if (requestCode == 100 && resultCode == 104) {
            String key = data.getStringExtra("key");
            String value = data.getStringExtra("value");
            ParamsMap map = new ParamsMap();
            map.put("post", value);
            // Both post and postCatg get the display value, while the code goes in postCatgCode.
            map.put("postCatg", value);
            map.put("postCatgCode", key);
            tv_hope_post.setSelItem(new SelectItemText.SelectItemData(key, value));
            upLoadData(map, "/mobile/mod200/resume/editExpectInfo.do");
        } else if (requestCode == 100 && resultCode == 105) {
            String personalityLabel = data.getStringExtra("personalityLabel");
            ParamsMap map = new ParamsMap();
            map.put("personalityLabel", personalityLabel);
            // Null or the literal "empty" clears the field and restores the hint, but the map
            // still carries that same value to the server.
            if (personalityLabel != null && !personalityLabel.equals("empty")) {
                tv_technical_label.setSelItem(new SelectItemText.SelectItemData(personalityLabel, personalityLabel));
            } else {
                tv_technical_label.setSelItem(new SelectItemText.SelectItemData("", ""));
                tv_technical_label.setSelHint("添加技能标签");
            }
            upLoadData(map, "/mobile/mod200/resume/editExpectInfo.do");
        } else if (requestCode == 106) {
            if (!StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(imageCover)) {
                mPlyVideo.setSource(videoPath, imageCover);
            }
            mPlyVideo.setShowVideo(true);
        } else if (requestCode == 108) {
            // A result from the accessory upload screen re-renders from the current adapter data
            // instead of rebinding.
            refreshPlaneView();
        }
    }

    @Override
    protected void onAfterBindPlaneDate() {
        initBindPop();
        mPlyVideo.getVideoPath();
        // These two values are saved at activity level so initAccessory and other screens sharing
        // the activity can read them.
        String s_ResumeId = DataUtils.toStr(getadApterData(0, "s_ResumeId", getPlaneDataAdapter()));
        String resumeStatus = DataUtils.toStr(getadApterData(0, "resumeStatus", getPlaneDataAdapter()));
        storeParamActivity("s_ResumeId", s_ResumeId);
        storeParamActivity("resumeStatus", resumeStatus);
        String scale = tv_user_scale.getText().toString();
        // The scale label is hidden when binding leaves it with no text.
        if (StringUtils.isEmpty(scale)) tv_user_scale.setVisibility(View.GONE);
    }

    private void initBindPop() {
        // The current salary text is passed to the salary picker, so this must run after binding
        // has filled s_ExpectSalary.
        SelectItemText.SelectItemData expectSalary_Sel = (SelectItemText.SelectItemData) getadApterData(0, "s_ExpectSalary", mTalentVideoResumeAdapter);
        String expectSalary = expectSalary_Sel.getText();
        ViewUtil.setSelectListener(tv_job_wanted_mentality, PickerFactory.createJobStatusPicker(this));
        ViewUtil.setSelectListener(tv_work_type, PickerFactory.createWorkNaturePicker(this));
        ViewUtil.setSelectListener(tv_hope_salary, PickerFactory.createSalaryPicker(this, expectSalary));
    }

    /**
     * Each call sends one small map to the given path; the server's reply decides whether the
     * whole resume is reloaded.
     */
    public void upLoadData(final ParamsMap map, final String url) {
        new BackgroundTask() {
            private Map<String, Object> response;

            @Override
            protected void doWork() {
                // Uses the field directly, so getPlaneDataAdapter must already have created the
                // adapter.
                response = mTalentVideoResumeAdapter.saveResume(map, url);
            }

            @Override
            protected void onComplete() {
                // A null response or success=false leaves the screen as it is, and the message is
                // read but not shown.
                if (response != null) {
                    boolean success = DataUtils.toBoolean(response.get("success"));
                    DataUtils.toStr(response.get("msg"));
                    if (success) {
                        // Reloading pulls the saved values back from the server, so the fields
                        // reflect what was actually stored.
                        mTalentVideoResumeAdapter.reload();
                    }
                }
            }
        }.execute();
    }


    @Override
    public void onDestroy() {
        // This is the same key the callback registers under, because getClassName returns this
        // class's name.
        String callcode = VideoShootCallback.class.getName();
        Object registered = CallerRegistry.getInstance().unregister(callcode);
        // Only this fragment's own entry is dropped: if another fragment was registered, it is put
        // back.
        if (registered != null && registered != this) {
            CallerRegistry.getInstance().register(callcode, (BaseFrameFragment) registered);
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the fragment; it finds the fragment again through
     * CallerRegistry by class name.
     */
    private static class VideoShootCallback implements ActCallbackListener {

        /**
         * <p>功能描述：构造器，以类名登记当前页面</p>
         */
        public VideoShootCallback(BaseFrameFragment myVResumeFragment) {
            // Registration happens in the constructor, so building the callback is enough to make
            // this fragment reachable.
            String callcode = getClassName();
            CallerRegistry.getInstance().register(callcode, myVResumeFragment);
        }

        /**
         * <p>功能描述：获取类名</p>
         */
        private String getClassName() {
            // In this static nested class, VideoShootCallback.this is just the instance itself, so
            // the name matches the one onDestroy uses.
            return VideoShootCallback.this.getClass().getName();
        }

        @Override
        public void actCallback(boolean sucess, Object data) {
            // Failed recordings and non-Map payloads are ignored, and the fragment stays
            // registered.
            if (sucess && data instanceof Map) {// 正常完成拍摄工作了
                DataUtils.toStr(((Map) data).get("imagePath"));
                String videoId = DataUtils.toStr(((Map) data).get("videoId"));
                DataUtils.toStr(((Map) data).get("resumeId"));

                // Unregistering removes the entry, so only the first successful callback after a
                // registration reaches the fragment.
                TalentVideoResumeShootedFragment fragment = (TalentVideoResumeShootedFragment) CallerRegistry.getInstance().unregister(getClassName());

                if (fragment != null) {// 重新恢复现场 就可以立刻正常加载影片
                    MyVideoPlayer mplayer = fragment.mPlyVideo;
                    // A new video is loaded only when the recorder returned an id and the fragment
                    // still has a player.
                    if (!TextUtils.isEmpty(videoId) && mplayer != null) {
                        mplayer.reset();
                        mplayer.showStubLayout();
                        mplayer.setVisibility(View.VISIBLE);

                        // The local paths are read from preferences under the record keys built
                        // from AppConstants, with an empty string if none are stored.
                        String videoPath = PrefsUtil.getString(fragment.mFrameActivity, AppConstants.recordVideoPathPrefix + AppConstants.recordPathKeySuffix, "");
                        String imagePathStr = PrefsUtil.getString(fragment.mFrameActivity, AppConstants.recordImagePathPrefix + AppConstants.recordPathKeySuffix, "");
                        // These fields feed the code 106 branch of onActivityResult, which sets
                        // the source only when both are non-empty.
                        fragment.videoPath = videoPath;
                        fragment.imageCover = imagePathStr;
                        // The player loads by the server id, independent of the local paths read
                        // above.
                        mplayer.loadVideo(videoId);
                    }

                }

            }
        }
    }

}
