package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.http.api.drama.OnTrialApi
import com.melsatra.playlet.ui.adapter.ChoicenessAdapter
import com.melsatra.playlet.ui.dialog.GoToSplashDialog
import com.melsatra.widget.layout.WrapRecyclerView

/**
 * Browsing without the privacy consent: the dramas the server lists for visitors (OnTrialApi). A
 * tapped drama asks to agree first (GoToSplashDialog); agreeing goes back to the splash screen and
 * its consent dialog.
 */
class OnTrialActivity : AppActivity() {
    private val rv: WrapRecyclerView? by lazy { findViewById(R.id.rv) }
    private val adapter by lazy { ChoicenessAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_on_trial
    }

    override fun initView() {
        adapter.setOnItemClickListener { _, _, _ ->
            val dialog = GoToSplashDialog.Builder(this)
            dialog.setOnAgreeListener {
                dialog.dismiss()
                SplashActivity.start(this, false)
                finish()
            }.show()
        }
        rv?.adapter = adapter
    }

    override fun initData() {
        OnTrialApi().getContent(this, this, { list, _ ->
            adapter.setData(list)
        })
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnTrialActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
