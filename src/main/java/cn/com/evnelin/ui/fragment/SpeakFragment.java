/*
 * Runs one speaking exercise inside SpeakActivity. initData reads the ContentInfo passed as the
 * content_info argument and shows its text; the start button hands that text to the activity's
 * evaluator and writes each result string, or the error description, into the result view. The
 * stop button checks the activity's uploadScored flag: before upload it opens the unfinished-tips
 * screen for result with request code 1, started from the activity so SpeakActivity receives the
 * result, and afterwards it just finishes the activity.
 */
package cn.com.evnelin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.evnelin.R;
import cn.com.evnelin.model.ContentInfo;
import cn.com.evnelin.ui.activity.ShowUnFinishTipsActivity;
import cn.com.evnelin.ui.activity.SpeakActivity;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

/**
 * Speaking practice for the "content_info" argument: shows its text, has SpeakActivity's evaluator
 * judge the learner reading it, and shows the evaluator's answer.
 */
public class SpeakFragment extends BaseFragment {

    private String content;
    private TextView resultView;

    public static SpeakFragment newInstance(Bundle args) {
        SpeakFragment fragment = new SpeakFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speak;
    }

    @Override
    protected void initView() {
        resultView = rootView.findViewById(R.id.tv_speak_result);
    }

    @Override
    protected void initData() {
        // The argument must be present and hold a ContentInfo, otherwise this line throws;
        // newInstance is the way to supply it.
        content = ((ContentInfo) getArguments().getSerializable("content_info")).content;
        ((TextView) rootView.findViewById(R.id.tv_speak_content)).setText(content);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.btn_speak_start).setOnClickListener(
                v -> speakActivity().evaluator.startEvaluating(content, null, new EvaluatorListener() {
                    @Override
                    public void onResult(EvaluatorResult result, boolean isLast) {
                        // Each callback overwrites the view, so only the latest result or error
                        // stays visible.
                        resultView.setText(result.getResultString());
                    }

                    @Override
                    public void onError(SpeechError error) {
                        resultView.setText(error.getErrorDescription());
                    }
                }));
        rootView.findViewById(R.id.btn_speak_stop).setOnClickListener(v -> {
            if (!speakActivity().uploadScored) {
                getActivity().startActivityForResult(new Intent(getActivity(), ShowUnFinishTipsActivity.class), 1);
            } else {
                getActivity().finish();
            }
        });
    }

    private SpeakActivity speakActivity() {
        return (SpeakActivity) getActivity();
    }
}
