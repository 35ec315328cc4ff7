/*
 * Screen for searching karaoke songs. While the user types, a suggestion panel (SearchMatchModule)
 * shows song-type matches for the current text. Submitting with the keyboard's search action, or
 * picking a suggestion through goSearch, hides the suggestions, shows the presenter's results view
 * and sends a trimmed query. Both panels are built on the same root view, search_root, and the
 * show methods switch them so that one hides when the other shows. The presenter also gets the
 * activity's onResume and onDestroy.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import bilin.searchserver.Searchserver;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.search.ISearchCallback;
import com.zennorix.huijiao.search.SearchMatchModule;
import com.zennorix.huijiao.support.widget.EasyClearEditText;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.yy.ourtimes.R;

public class SearchKaraokeSongActivity extends BaseActivity implements View.OnClickListener ,ISearchCallback{
    private EasyClearEditText searchEdit;
    private SearchMatchModule searchMatchModule;
    private KaraokeSearchPresenter karaokeSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch);
        setNoTitleBar();
        // Listeners are attached in initViews before initSearchView creates the modules. Any text
        // event that fires in between reaches the null checks in showSearchMatch.
        initViews();
        initSearchView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(karaokeSearchPresenter != null){
            karaokeSearchPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(karaokeSearchPresenter != null){
            karaokeSearchPresenter.onDestroy();
        }
    }

    private void initSearchView() {
        View rootView = findViewById(R.id.search_root);
        // Passing this as the ISearchCallback lets a chosen suggestion come back through goSearch.
        searchMatchModule = new SearchMatchModule(rootView,this);
        karaokeSearchPresenter = new KaraokeSearchPresenter(rootView);
    }

    private void initViews() {
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(searchEdit.getText().toString());
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the text, including the setText in goSearch.
                onSearchTextChanged();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ContextUtil.hideSoftKeyboard(this, searchEdit);
            finish();
        }
    }

    private void performSearch(String query){
        // Rejects null, empty and whitespace-only input; "  " only shows the toast. When the
        // network check fails, the search is not sent.
        if(!StringUtil.isEmpty(query) && !StringUtil.isEmpty(query.trim())) {
            if(ContextUtil.checkNetworkConnection(true)) {
                showKaraokeView();
                // Trimming happens only after the checks, so " love " is sent as "love".
                query = query.trim();
                ContextUtil.hideSoftKeyboard(this, searchEdit);
                karaokeSearchPresenter.sendSearchRequest(query);
            }
        } else {
            ToastUtil.showToast("搜索内容不能为空哦", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void goSearch(String name) {
        if (!StringUtil.isEmpty(name)) {
            // setText fires the text watcher, which opens the suggestion panel. performSearch then
            // switches straight back to results.
            searchEdit.setText(name);
            // Places the cursor after the inserted text.
            searchEdit.setSelection(name.length());
            performSearch(name);
        }
    }

    private void showKaraokeView() {
        if(searchMatchModule != null){
            searchMatchModule.hideView();
            // Removes the suggestion lookup queued by showSearchMatch as well as hiding the panel.
            searchMatchModule.removeSearchMatchTask();
        }
        if(karaokeSearchPresenter != null){
            karaokeSearchPresenter.showView();
        }
    }

    private void showSearchMatch(String word) {
        if(karaokeSearchPresenter != null){
            karaokeSearchPresenter.hideView();
        }
        if(searchMatchModule != null) {
            searchMatchModule.showView();
            searchMatchModule.postSearchMatchTask(word, Searchserver.SearchType.SONG);
        }
    }

    private void onSearchTextChanged() {
        String string = searchEdit.getText().toString();
        // Clearing the field leaves whichever panel is showing as it is.
        if (!StringUtil.isEmpty(string)) {
            showSearchMatch(string);
        }
    }


}
