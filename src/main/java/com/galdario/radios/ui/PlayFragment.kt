/*
 * Shows the play screen for one radio and keeps its play/pause button in step with a player
 * service. While the fragment is started, it binds to ExoPlayerService and reads the status and
 * song once, when the connection is made. After that, local broadcasts received by the receiver
 * registered in onViewCreated switch the views between the playing, loading and stopped states.
 * mediaStatus is shared between these callbacks and the button's click listener, which sends
 * START_SERVICE or STOP_SERVICE intents. Each of four social-link icons is shown only when a
 * drawable with the matching name exists in the package.
 */
package com.galdario.radios.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galdario.radios.IServiceStatus
import com.galdario.radios.R
import com.galdario.radios.databinding.FragmentPlayBinding

class PlayFragment : Fragment() {

    private var _binding: FragmentPlayBinding? = null
    /**
     * The `!!` throws if it is used before onCreateView or after onDestroyView, so only code that
     * runs while the view exists may touch binding.
     */
    private val binding get() = _binding!!
    // 1 while the stream is playing, 0 otherwise
    private var mediaStatus: Int = 0
    private lateinit var mReceiver: BroadcastReceiver
    private lateinit var connection: ServiceConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so the same instance is registered in setReceiver and unregistered
        // in onDestroyView.
        mReceiver = object : BroadcastReceiver() {
            // MEDIA_STOP and MEDIA_ERROR both end in the stopped state. The buffering actions
            // change only the views, not mediaStatus, so a tap during buffering still acts on the
            // last known status.
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "com.galdario.radios.action.MEDIA_STOP" -> {
                        mediaStatus = 0
                        setStoppedViews()
                    }

                    "com.galdario.radios.action.MEDIA_LOADED" -> {
                        mediaStatus = 1
                        setPlayingViews()
                    }

                    "com.galdario.radios.action.MEDIA_ERROR" -> {
                        mediaStatus = 0
                        setStoppedViews()
                    }

                    "com.galdario.radios.action.BUFFERING_START" -> {
                        setLoadingViews()
                    }

                    "com.galdario.radios.action.BUFFERING_STOP" -> {
                        setPlayingViews()
                    }

                    "com.galdario.radios.action.SONG_CHANGED" -> {
                        // A missing extra becomes an empty string, so the song line is still made
                        // visible, with blank text.
                        val song = intent.getStringExtra("SONG") ?: ""
                        setSong(song)
                    }
                }
            }

        }
        connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                val player = IServiceStatus.Stub.asInterface(service)
                // Status 1 means playing here, the same encoding as mediaStatus. The song is read
                // only in that case.
                if (player.status == 1) {
                    setPlayingViews()
                    val song: String = player.song
                    setSong(song)
                    mediaStatus = 1
                } else {
                    setStoppedViews()
                    mediaStatus = 0
                }
            }

            override fun onServiceDisconnected(className: ComponentName) {
                // Only the state is reset here. The views keep whatever they last showed until a
                // broadcast or a new connection changes them.
                mediaStatus = 0
            }

        }
    }

    override fun onStart() {
        super.onStart()
        val intent = Intent(requireContext(), ExoPlayerService::class.java)
        // With BIND_AUTO_CREATE the service is created if it is not running, so the status can be
        // read even when nothing is playing. This bind is paired with the unbind in onStop.
        requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        requireContext().unbindService(connection)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once for each view lifetime and unregistered in onDestroyView, so a recreated
        // view does not gain a second registration.
        setReceiver()
        binding.textViewTitle.text = getString(R.string.radio_name)
        binding.textViewRadioDescription.text = getString(R.string.radio_description)
        binding.textViewRadioName.text = getString(R.string.radio_name)

        binding.imageViewMediaButton.setOnClickListener {
            // With mediaStatus 1 the tap stops playback. Otherwise the spinner shows at once, and
            // the views change again only when the service sends MEDIA_LOADED or an error.
            if (mediaStatus == 1) {
                doStopService()
            } else {
                setLoadingViews()
                doStartService()
            }
        }

        // getIdentifier returns 0 when no drawable has this name, so a missing ic_rrss_1 hides the
        // icon. Otherwise a tap opens the radio_rrss_1 string as a URI with ACTION_VIEW. The same
        // pattern repeats for icons 2 to 4.
        if (getIcId("ic_rrss_1") > 0) {
            binding.imageViewRrss1.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(requireContext().getString(R.string.radio_rrss_1))
                    )
                )
            }
            binding.imageViewRrss1.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    getIcId("ic_rrss_1")
                )
            )
        } else {
            binding.imageViewRrss1.visibility = View.GONE
        }

        if (getIcId("ic_rrss_2") > 0) {
            binding.imageViewRrss2.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(requireContext().getString(R.string.radio_rrss_2))
                    )
                )
            }
            binding.imageViewRrss2.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    getIcId("ic_rrss_2")
                )
            )
        } else {
            binding.imageViewRrss2.visibility = View.GONE
        }

        if (getIcId("ic_rrss_3") > 0) {
            binding.imageViewRrss3.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(requireContext().getString(R.string.radio_rrss_3))
                    )
                )
            }
            binding.imageViewRrss3.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    getIcId("ic_rrss_3")
                )
            )
        } else {
            binding.imageViewRrss3.visibility = View.GONE
        }

        if (getIcId("ic_rrss_4") > 0) {
            binding.imageViewRrss4.setOnClickListener {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(requireContext().getString(R.string.radio_rrss_4))
                    )
                )
            }
            binding.imageViewRrss4.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    getIcId("ic_rrss_4")
                )
            )
        } else {
            binding.imageViewRrss4.visibility = View.GONE
        }
    }

    private fun doStartService() {
        val serviceIntent = Intent(activity, ExoPlayerService::class.java)
        serviceIntent.action = "com.galdario.radios.action.START_SERVICE"
        // startForegroundService exists only from API 26 (Android O). Older versions start the
        // service with a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().startForegroundService(serviceIntent)
        } else {
            requireContext().startService(serviceIntent)
        }
    }

    private fun doStopService() {
        val serviceIntent = Intent(activity, ExoPlayerService::class.java)
        serviceIntent.action = "com.galdario.radios.action.STOP_SERVICE"
        // The stop request goes to the service as a start command that carries the STOP_SERVICE
        // action, rather than through stopService.
        requireActivity().startService(serviceIntent)
    }

    private fun setReceiver() {
        val filter = IntentFilter("com.galdario.radios.action.MEDIA_ERROR")
        filter.addAction("com.galdario.radios.action.MEDIA_STOP")
        filter.addAction("com.galdario.radios.action.MEDIA_LOADED")
        filter.addAction("com.galdario.radios.action.BUFFERING_START")
        filter.addAction("com.galdario.radios.action.BUFFERING_STOP")
        filter.addAction("com.galdario.radios.action.SONG_CHANGED")
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app's
        // process.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mReceiver, filter)
    }

    /**
     * The song line is left as it is here; only setStoppedViews hides it.
     */
    private fun setPlayingViews() {
        binding.progressBarLoading.visibility = View.INVISIBLE
        binding.imageViewMediaButton.visibility = View.VISIBLE
        binding.imageViewMediaButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_pause
            )
        )
    }

    private fun setLoadingViews() {
        binding.progressBarLoading.visibility = View.VISIBLE
        // INVISIBLE keeps the button's layout space, so the spinner can take its place without the
        // layout shifting.
        binding.imageViewMediaButton.visibility = View.INVISIBLE
    }

    private fun setStoppedViews() {
        binding.progressBarLoading.visibility = View.INVISIBLE
        binding.imageViewMediaButton.visibility = View.VISIBLE
        // GONE collapses the song line. setSong makes it visible again when a title arrives.
        binding.textViewSong.visibility = View.GONE
        binding.imageViewMediaButton.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_play
            )
        )
    }

    private fun setSong(songTitle: String) {
        binding.textViewSong.visibility = View.VISIBLE
        binding.textViewSong.text = songTitle
    }

    @SuppressLint("DiscouragedApi")
    fun getIcId(icName: String): Int {
        // The lookup is by resource name at runtime and returns 0 when nothing matches. The
        // callers test for that to decide whether an icon is shown.
        return resources.getIdentifier(icName, "drawable", requireContext().packageName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Once _binding is null, a late broadcast would reach the view setters and fail on
        // `binding!!`, so the receiver is unregistered here too.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver)
    }

}
