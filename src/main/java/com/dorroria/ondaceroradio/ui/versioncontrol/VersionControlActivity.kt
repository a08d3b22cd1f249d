/*
 * Shows an update prompt for a version-check result and reports the outcome to the launching
 * screen. start sends the result as an extra through an ActivityResultLauncher. onCreate reads it
 * back, then either fills the layout for an optional or a mandatory update or finishes at once
 * with RESULT_OK. The buttons open the store listing, return RESULT_OK, or call finishAffinity.
 */
package com.dorroria.ondaceroradio.ui.versioncontrol

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.databinding.ActivityVersionControlBinding
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManagerImpl
import com.dorroria.shared.extension.boldWord
import com.velrilix.controlversion.library.entity.VersionControlResult
import org.koin.android.ext.android.inject

class VersionControlActivity : AppCompatActivity() {

  // region - Companion
  companion object {
    /**
     * Launching through the caller's launcher lets it receive the RESULT_OK set when this screen
     * finishes.
     */
    fun start(
      context: Context,
      resultLauncher: ActivityResultLauncher<Intent>,
      versionControlResult: VersionControlResult,
    ) {
      val intent = Intent(context, VersionControlActivity::class.java)
      // The key must match the one checked in onCreate; otherwise the screen finishes immediately
      // without showing anything.
      intent.putExtra("ARG_VERSION_CONTROL_RESULT", versionControlResult)
      resultLauncher.launch(intent)
    }
  }
  // endregion

  // region - Variables & Properties
  private val comscoreManager: ComscoreManager by inject<ComscoreManagerImpl>()
  private lateinit var binding: ActivityVersionControlBinding
  // endregion

  // region - Overrides
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityVersionControlBinding.inflate(layoutInflater)
    setContentView(binding.root)

    when {
      intent.hasExtra("ARG_VERSION_CONTROL_RESULT") -> {
        val result =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and newer, this typed overload returns null if the extra is not a
            // VersionControlResult.
            intent.getSerializableExtra(
              "ARG_VERSION_CONTROL_RESULT",
              VersionControlResult::class.java,
            )
          } else {
            // Older APIs use the untyped call, and the safe cast turns a wrong type into null.
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("ARG_VERSION_CONTROL_RESULT") as? VersionControlResult
          }
        // SHOULD_UPDATE gives shouldUpdate = true (optional prompt) and MUST_UPDATE gives false
        // (mandatory prompt). A null or any other value skips the prompt.
        when (result) {
          VersionControlResult.SHOULD_UPDATE -> showVersionMessage(true)
          VersionControlResult.MUST_UPDATE -> showVersionMessage(false)
          else -> {
            setResult(RESULT_OK)
            finish()
          }
        }
      }
      else -> {
        setResult(RESULT_OK)
        finish()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    comscoreManager.notifyViewEvent()
  }

  // endregion

  // region - Private
  private fun showVersionMessage(shouldUpdate: Boolean) {
    if (shouldUpdate) {
      binding.versionControlTitleTextview.text = getString(R.string.version_control_optional_title)
      binding.firstButton.text = getString(R.string.version_control_optional_button_update)
      binding.secondButton.text = getString(R.string.version_control_optional_button_cancel)
      binding.versionControlTitleTextview.boldWord(
        getString(R.string.version_control_bold_optional_title),
      )
    } else {
      binding.versionControlTitleTextview.text = getString(R.string.version_control_title)
      binding.firstButton.text = getString(R.string.version_control_obligatory_button_update)
      binding.secondButton.text = getString(R.string.version_control_obligatory_button_exit)
      binding.versionControlTitleTextview.boldWord(
        getString(R.string.version_control_bold_title),
      )
    }

    binding.firstButton.setOnClickListener { openStorePage() }

    // An optional update is dismissed with RESULT_OK. For a mandatory one, finishAffinity closes
    // this activity and those below it sharing its affinity.
    binding.secondButton.setOnClickListener {
      if (shouldUpdate) {
        setResult(RESULT_OK)
        finish()
      } else {
        finishAffinity()
      }
    }
  }

  internal fun openStorePage() {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data =
      Uri.parse(
        String.format(
          "https://play.google.com/store/apps/details?id=%s",
          applicationContext.packageName,
        )
      )
    // Restricting the intent to the Play Store app's package keeps the listing URL from opening in
    // a browser.
    intent.setPackage("com.android.vending")
    startActivity(intent)
  }
  // endregion
}
