package com.calranor.uplay.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;

/**
 * Records 16-bit mono audio from the microphone with AudioRecord on its own thread and detects the
 * start and end of speech from the loudness of each chunk. Times are counted in recorded audio.
 */
public class VoiceRecorder
{
	public interface Callback
	{
		// The first loud chunk.
		void onVoiceStart();
		// Each chunk from the start of speech on; hasVoice tells a loud chunk from a quiet one.
		void onVoice(byte[] data, int size, boolean hasVoice);
		// The end of speech, with the loud chunks recorded (empty when nobody spoke).
		void onVoiceEnd(byte[] data);
	}

	private static final int[] SAMPLE_RATE_CANDIDATES = {16000, 11025, 22050, 44100};
	private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private static final int CHUNK_MILLIS = 50;
	private static final int AMPLITUDE_THRESHOLD = 1000;	// root mean square of a loud chunk
	private static final int NO_SPEECH_TIMEOUT_MILLIS = 5000;
	private static final int SPEECH_TIMEOUT_MILLIS = 2000;	// quiet that ends speech
	private static final int MAX_SPEECH_LENGTH_MILLIS = 30 * 1000;

	private final Callback m_callback;
	private final Object m_lock = new Object();
	private AudioRecord m_audioRecord = null;
	private Thread m_thread = null;
	private int m_sampleRate = 0;

	public VoiceRecorder(Callback callback)
	{
		m_callback = callback;
	}

	/** Starts recording; a microphone that cannot be opened ends at once as no speech. */
	public void start()
	{
		stop();
		synchronized (m_lock)
		{
			m_audioRecord = createAudioRecord();
			if (m_audioRecord != null)
			{
				m_audioRecord.startRecording();
				m_thread = new Thread(new ProcessVoice(), "VoiceRecorder");
				m_thread.start();
				return;
			}
		}
		m_callback.onVoiceEnd(new byte[0]);
	}

	/** Stops recording; no callback follows. */
	public void stop()
	{
		synchronized (m_lock)
		{
			m_thread = null;
			if (m_audioRecord != null)
			{
				m_audioRecord.stop();
				m_audioRecord.release();
				m_audioRecord = null;
			}
		}
	}

	public int getSampleRate()
	{
		return m_sampleRate;
	}

	private AudioRecord createAudioRecord()
	{
		for (int sampleRate : SAMPLE_RATE_CANDIDATES)
		{
			int minSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
			if (minSize <= 0)
			{
				continue;
			}
			int chunkSize = sampleRate * CHUNK_MILLIS / 1000 * 2;
			AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, CHANNEL, ENCODING, Math.max(minSize, 2 * chunkSize));
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
			{
				m_sampleRate = sampleRate;
				return audioRecord;
			}
			audioRecord.release();
		}
		return null;
	}

	private static boolean isHearingVoice(byte[] data, int size)
	{
		long sum = 0;
		for (int i = 0; i + 1 < size; i += 2)
		{
			int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
			sum += sample * sample;
		}
		return size >= 2 && Math.sqrt(sum / (size / 2)) > AMPLITUDE_THRESHOLD;
	}

	private class ProcessVoice implements Runnable
	{
		@Override
		public void run()
		{
			Thread self = Thread.currentThread();
			byte[] buffer = new byte[m_sampleRate * CHUNK_MILLIS / 1000 * 2];
			ByteArrayOutputStream voice = new ByteArrayOutputStream();
			long recordedMillis = 0;
			long voiceStartMillis = -1;
			long lastVoiceMillis = 0;

			while (true)
			{
				int size;
				synchronized (m_lock)
				{
					if (m_thread != self)
					{
						return;
					}
					size = m_audioRecord.read(buffer, 0, buffer.length);
				}
				if (size < 0)
				{
					return;
				}
				recordedMillis += size * 1000L / (2L * m_sampleRate);
				boolean hasVoice = isHearingVoice(buffer, size);

				if (voiceStartMillis < 0)
				{
					if (hasVoice)
					{
						voiceStartMillis = recordedMillis;
						m_callback.onVoiceStart();
					}
					else if (recordedMillis >= NO_SPEECH_TIMEOUT_MILLIS)
					{
						break;
					}
				}
				if (voiceStartMillis >= 0 && size > 0)
				{
					if (hasVoice)
					{
						voice.write(buffer, 0, size);
						lastVoiceMillis = recordedMillis;
					}
					m_callback.onVoice(buffer, size, hasVoice);
					if (recordedMillis - lastVoiceMillis >= SPEECH_TIMEOUT_MILLIS
							|| recordedMillis - voiceStartMillis >= MAX_SPEECH_LENGTH_MILLIS)
					{
						break;
					}
				}
			}
			synchronized (m_lock)
			{
				if (m_thread != self)
				{
					return;
				}
			}
			m_callback.onVoiceEnd(voice.toByteArray());
		}
	}
}
