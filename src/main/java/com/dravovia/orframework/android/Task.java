/*
 * AsyncTask whose UI-thread callbacks forward to an optional TaskListener, passing the task itself
 * so one listener can tell several tasks apart, for example by the number set with setId.
 * doInBackground here returns null, so subclasses supply the work and its result array.
 */
package com.dravovia.orframework.android;

import android.os.AsyncTask;

/**
 * 异步任务基类
 */
public class Task<R, S> extends AsyncTask<R, S, Object[]> {

	private TaskListener m_listener;
	private int m_id;

	public Task(TaskListener listener) {
		m_listener = listener;
	}

	protected TaskListener getListener() {
		return m_listener;
	}

	@Override
	protected void onPreExecute() {
		if (m_listener != null) {
			m_listener.onPreExecute(this);
		}
	}

	@Override
	protected void onPostExecute(Object[] result) {
		if (m_listener != null) {
			m_listener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onProgressUpdate(S... values) {
		if (m_listener != null) {
			// Only the first progress value is forwarded, converted with toString.
			m_listener.onProgressUpdate(this, values[0].toString());
		}
	}

	@Override
	protected Object[] doInBackground(R... values) {
		return null;
	}

	public void setId(int id) {
		m_id = id;
	}

	public int getId() {
		return m_id;
	}

	public interface TaskListener {
		void onPreExecute(Task<?, ?> task);

		void onPostExecute(Task<?, ?> task, Object[] values);

		void onProgressUpdate(Task<?, ?> task, String... values);
	}

}
