/*
 * Comment box with a comment list under it: initWidget binds the input row and the face and
 * picture panels, starts loading the list, then lets the subclass set up its model, while the
 * subclass supplies the adapter and the real submission. loadCommentList is a busy flag shared by
 * sending and loading: a send click clears it and disables the send button, and it is set back
 * when the send is rejected, when the submit task completes, or when a list load finishes.
 * showFacePanel and showPicturePanel say which panel is open, at most one after any click, and
 * updatePanelVisibility applies them.
 */
package com.valberix.mobile.android.aframe.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.holder.emoji.EmojiPanel;
import com.valberix.mobile.android.aframe.model.adapter.DataListAdapter;
import com.valberix.mobile.android.aframe.support.ViewUtil;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.launch.LoginHelper;
import com.valberix.mobile.android.common.widget.photo.PhotoPickHelper;

import java.io.File;

public abstract class CommentWidget extends BaseHolder {
    /*表情与图片面板*/
    boolean showFacePanel = false;
    boolean showPicturePanel = false;
    /*输入部分*/
    protected EditText inputEdit;
    private View inputLayout;

    private View nullView;
    private View addPictureButton;
    private View faceButton;
    private DataListAdapter adapter;
    private View inputToolLayout;
    private View addPictureLayout;
    private View takePictureLayout;
    private View choicePictureLayout;
    private View rootView;
    private View sendButton;
    private EmojiPanel emojiHelper;
    private ListView listView;
    /**
     * True while no send or load is running; loadList, refreshList, reloadComments and the send
     * click do nothing while it is false.
     */
    private boolean loadCommentList = true;

    public CommentWidget(BaseFrameFragment mFrameFragment) {
        super(mFrameFragment);
    }

    @Override
    public void initWidget(View view) {
        // Kept so a successful send can later update the counter in tv_action_comment.
        rootView = view;
        bindViews(view);
        initListView(view);
        // Runs after initListView, so the first list load is started before the subclass model is
        // set up.
        initCommentModel(activity);
    }

    @Override
    public int getLayout() {
        return R.layout.common_widget_comment_layout;
    }

    private void sendComment() {
        // A logged-out user is sent to login and the busy state from the click is undone so send
        // can be tapped again.
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.startLoginActivity(activity);
            loadCommentList = true;
            sendButton.setClickable(true);
            return;
        }
        String msgText = inputEdit.getText().toString();
        // Only the literal "emo_" text is removed, and the emptiness check runs on the stripped
        // text.
        final String text = stripEmoCode(msgText);
        // Empty input re-enables sending without submitting anything.
        if (TextUtils.isEmpty(text)) {
            loadCommentList = true;
            sendButton.setClickable(true);
        } else {
            hidePanels();
            hideKeyboard();
            // doWork passes the text to submitComment; onMessage clears the input, re-enables send
            // and reloads. The flag is set true before reloadComments, otherwise that reload would
            // be skipped.
            HandlerTask task = new HandlerTask() {
                @Override
                protected void doWork() {
                    submitComment(text);
                }

                @Override
                protected void onMessage() {
                    onCommentSent();
                    loadCommentList = true;
                    inputEdit.setText("");
                    sendButton.setClickable(true);
                    reloadComments();
                }
            };
            task.execute();

        }
    }

    /**
     * Example: "niceemo_1" becomes "nice1"; text without the marker is returned unchanged.
     */
    private String stripEmoCode(String msgText) {
        if (msgText.contains("emo_")) {
            msgText = msgText.replace("emo_", "");
        }
        return msgText;
    }

    public void hideKeyboard() {
        if (fragment != null) {
            fragment.hideSoftInput();
        }
    }

    /**
     * Reloads the list and updates the comment counter in the root layout; skipped while busy.
     */
    protected void reloadComments() {
        if (loadCommentList) {
            loadList();
            updateActionView(rootView);
        }
    }

    public void updateActionView(View itemView) {
        TextView tv = (TextView) itemView.findViewById(R.id.tv_action_comment);
        ViewUtil.incrementText(tv);
    }

    protected void bindViews(View view) {
        addPictureButton = ViewUtil.findAndBindClick(view, R.id.tv_comment_add_picture, this);
        faceButton = ViewUtil.findAndBindClick(view, R.id.tv_comment_face, this);
        inputEdit = (EditText) view.findViewById(R.id.et_comment_content);
        inputEdit.setOnClickListener(this);
        sendButton = ViewUtil.findAndBindClick(view, R.id.tv_comment_send, this);
        inputLayout = ViewUtil.findAndBindClick(view, R.id.fl_input_layout, this);

        inputToolLayout = view.findViewById(R.id.ll_input_msg_tool);

        addPictureLayout = view.findViewById(R.id.ll_add_picture);
        takePictureLayout = view.findViewById(R.id.ll_take_picture);
        choicePictureLayout = view.findViewById(R.id.ll_choice_picture);
        takePictureLayout.setOnClickListener(this);
        choicePictureLayout.setOnClickListener(this);
        // Focusing the text field closes both panels so a panel and the keyboard are not shown
        // together.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hidePanels();
                }
            }
        });

        addPictureButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);

        // The face panel lives in inputToolLayout; its emoji listener is attached only later, by
        // setupEmojiListener on a panel button click.
        emojiHelper = new EmojiPanel(activity, inputToolLayout);

    }

    /**
     * Runs on every face or picture click, replacing the listener each time; selected emojis are
     * appended at the end of the text, not at the cursor.
     */
    private void setupEmojiListener() {
        if (emojiHelper != null) {
            emojiHelper.setOnEmojiOperateListener(
                    new EmojiPanel.OnEmojiOperateListener() {
                        @Override
                        public void onEmojiSelected(SpannableString spanEmojiStr) {
                            if (spanEmojiStr != null) {
                                inputEdit.append(spanEmojiStr);
                            }
                        }

                        @Override
                        public void onEmojiDelete() {
                            // Deletes a bracketed span or one character before the cursor.
                            // Example: "ab[smile]" with the cursor at 9: the char before is "]",
                            // lastIndexOf("[", 8) is 2, so 2..9 is deleted leaving "ab". With no
                            // "[" before it only the "]" goes; at position 0 nothing happens.
                            int selection = inputEdit.getSelectionStart();
                            String text = inputEdit.getText().toString();
                            if (selection > 0) {
                                String text2 = text.substring(selection - 1, selection);
                                if ("]".equals(text2)) {
                                    int start = text.lastIndexOf("[", selection - 1);
                                    if (start >= 0) {
                                        int end = selection;
                                        inputEdit.getText().delete(start, end);
                                        return;
                                    }
                                }
                                inputEdit.getText().delete(selection - 1, selection);
                            }
                        }
                    }

            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_face:
                // Toggles the face panel and forces the picture panel closed, then hides the
                // keyboard so only the panel shows.
                showFacePanel = showFacePanel ? false : true;
                showPicturePanel = false;
                updatePanelVisibility();
                setupEmojiListener();
                hideKeyboard();
                break;
            case R.id.tv_comment_add_picture:
                showPicturePanel = showPicturePanel ? false : true;
                showFacePanel = false;
                updatePanelVisibility();
                setupEmojiListener();
                hideKeyboard();
                break;
            case R.id.et_comment_content:
                showInput();
                break;
            case R.id.tv_comment_send:
                // Guards against double sends: button and flag are turned off before sending, and
                // sendComment or its task turns both back on.
                if (loadCommentList) {
                    sendButton.setClickable(false);
                    loadCommentList = false;//判定正在上传时 评论不可点击
                    sendComment();
                }
                break;
            case R.id.ll_take_picture://拍照
                openCamera();
                break;
            case R.id.ll_choice_picture:
                // The helper is built from fragment, so this branch needs the widget created with
                // a fragment.
                PhotoPickHelper takePhotoUtils = new PhotoPickHelper(fragment);
                takePhotoUtils.openAlbum();
                break;
            // Any other view routed here, such as fl_input_layout, clears both panel flags and
            // hides the keyboard.
            default:
                showPicturePanel = false;
                showFacePanel = false;
                hideInput();
                break;

        }
    }

    /**
     * The camera is told to write image.jpg at the root of external storage, the same file every
     * time; the result goes to the fragment with request code 0.
     */
    public void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 指定调用相机拍照后照片的储存路径
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        fragment.startActivityForResult(openCameraIntent, 0);
    }

    private void updatePanelVisibility() {
        if (showPicturePanel) {
            addPictureLayout.setVisibility(View.VISIBLE);
        } else {
            addPictureLayout.setVisibility(View.GONE);
        }

        if (showFacePanel) {
            inputToolLayout.setVisibility(View.VISIBLE);
        } else {
            inputToolLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Clears both flags and applies them at once.
     */
    public void hidePanels() {
        showPicturePanel = false;
        showFacePanel = false;
        updatePanelVisibility();
    }

    /**
     * The list is made non-clickable and loading starts straight away, before initCommentModel
     * runs.
     */
    protected void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_wrap_list);
        nullView = view.findViewById(R.id.ll_null_view);
        if (listView != null) {
            listView.setClickable(false);
        }
        loadList();
    }

    //按所有条目的高度设置列表高度
    private void adjustListHeight() {
        ViewGroup.LayoutParams params = this.listView.getLayoutParams();

        if (this.listView != null) {
            ListAdapter listAdapter = this.listView.getAdapter();
            if (listAdapter != null) {
                // A non-empty adapter hides the empty-state view; an empty one leaves it as it
                // was.
                int count = listAdapter.getCount();
                if (count > 0) {
                    hideNullView();
                }
                int totalHeight = 0;
                for (int i = 0; i < count; i++) {
                    View listItem = listAdapter.getView(i, null, this.listView);
                    if (listItem != null) {
                        // measure(0, 0) asks each item for its size with no constraint, so widths
                        // on screen may give other heights.
                        listItem.measure(0, 0);
                        int perHeight = listItem.getMeasuredHeight();
                        totalHeight += perHeight;
                    }
                }
                // Item heights plus one divider between each pair. Example: three items of 120 px
                // with 2 px dividers give 360 + 2 * 2 = 364; zero items give 0.
                params.height = this.listView.getDividerHeight() * Math.max(count - 1, 0) + totalHeight;
                this.listView.setLayoutParams(params);
            }
        }
    }

    private void hideNullView() {
        if (nullView != null) {
            ViewUtil.setVisible(nullView, false);
        }
    }

    abstract protected void initCommentModel(Context context);

    abstract protected void submitComment(String text);

    public void loadList() {
        // Always a full refreshData2; the adapter is created once by createAdapter and reused.
        if (loadCommentList) {
            new HandlerTask() {
                @Override
                protected void doWork() {
                    if (adapter == null) {
                        adapter = createAdapter();
                    }
                    if (adapter != null) {
                        adapter.refreshData2();
                    }
                }

                @Override
                protected void onMessage() {
                    // Clears the busy state, sets the adapter again so the list redraws, then
                    // sizes the list to its content.
                    loadCommentList=true;
                    if (listView != null && adapter != null) {
                        listView.setAdapter(adapter);
                        adjustListHeight();
                    }
                }
            }.execute();
        }

    }

    public void onCommentSent() {

    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        if (loadCommentList) {
            new HandlerTask() {
                @Override
                protected void doWork() {
                    if (adapter == null) {
                        adapter = createAdapter();
                        if (adapter != null) {
                            adapter.refreshData2();
                        }
                    } else {
                        adapter.appendData();
                    }
                }

                @Override
                protected void onMessage() {
                    loadCommentList=true;
                    if (listView != null && adapter != null) {
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adjustListHeight();
                    }
                }
            }.execute();
        }

    }


    /**
     * A null result leaves the list empty; loadList and refreshList skip the adapter calls.
     */
    protected abstract DataListAdapter createAdapter();

    /**
     * Lets a caller block or allow loads and sends from outside.
     */
    public void setLoadCommentList(boolean isLoadCommentList){
        loadCommentList=isLoadCommentList;
    }

    /**
     * The field is made focusable before requestFocus, since focus is refused otherwise; the
     * panels are closed after the keyboard opens.
     */
    public void showInput() {
        if (inputEdit != null) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
            inputEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(inputEdit, 0);

            hidePanels();
        }
    }

    public void hideInput() {
        if (inputEdit != null) {
            InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open.
            inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the buttons and panels directly without touching the flags, so the flags may still say
     * a panel is open.
     */
    public void hideInputViews() {
        faceButton.setVisibility(View.GONE);
        addPictureButton.setVisibility(View.GONE);
        addPictureLayout.setVisibility(View.GONE);
        inputToolLayout.setVisibility(View.GONE);
    }
}
