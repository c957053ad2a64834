/*
 * Multi-role object that implements six callback interfaces. The kind number set by the
 * constructor records which role an instance plays, and value holds the object that role works on.
 * Each interface method casts value to the type it needs: a billing activity for activity results,
 * an ArrayPool for encode, a Class for construct and a CountDownLatch for onComplete. Calling a
 * method that belongs to another role therefore fails at that cast.
 */
package app.binding2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.LoadType;

import callback.Callback;
import common.Preconditions;
import load.Encoder;
import load.Options;
import pool.ArrayPool;
import provider.Provider;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.applovin.impl.kt;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzjc;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ObjectWrapper implements ActivityResultCallback, ObjectConstructor, OnCompleteListener,
		Provider, Encoder, Callback {

	public final int kind;
	public Object value;

	public ObjectWrapper(int kind) {
		this.kind = kind;
	}

	/**
	 * Null, empty or multi-character input maps to UNINITIALIZED, so "ab" never reaches zzjc.b;
	 * only a single character is looked up. The resulting status is wrapped with kind 4.
	 */
	public static ObjectWrapper fromString(String str) {
		final zzjb status;
		if (TextUtils.isEmpty(str) || str.length() > 1) {
			status = zzjb.UNINITIALIZED;
		} else {
			status = zzjc.b(str.charAt(0));
		}
		return new ObjectWrapper(status, 4);
	}

	public void forwardRangeEvent(int index, int count) {
		((androidx.paging.t_2) value).a.a(index, count);
	}

	@Override
	public void onActivityResult(Object output) {
		ActivityResult result = (ActivityResult) output;
		ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this
				.value;
		activity.getClass();
		Intent intent = result.c;
		int resultCode = result.b;
		Bundle bundle;
		if (intent == null) {
			bundle = null;
		} else {
			bundle = intent.getExtras();
		}
		// Any result code other than -1, Activity.RESULT_OK, gets an error reason and details
		// added to the intent's extras, or to a new Bundle when the intent has none.
		if (resultCode != -1) {
			Bundle extras = bundle != null ? bundle : new Bundle();
			w_2.i("ProxyBillingActivityV2",
					"External offer flow finished with resultCode: "
							+ resultCode);
			extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
			extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
					"External offer flow finished with error resultCode: "
							+ resultCode);
			bundle = extras;
		}
		// The code sent to the receiver comes from w_2.e applied to the intent, not from the
		// activity result code. Any value other than 0 is also logged.
		int resultCode1 = w_2.e(intent, "ProxyBillingActivityV2").a;
		if (activity.B != null) {
			activity.B.send(resultCode1, bundle);
		} else {
			w_2.i("ProxyBillingActivityV2",
					"External offer flow result receiver is null");
		}
		if (resultCode1 != 0) {
			w_2.i("ProxyBillingActivityV2",
					"External offer flow finished with billing responseCode: "
							+ resultCode1);
		}
		activity.finish();
	}

	@Override
	public boolean encode(Object data, File file, Options options) {
		InputStream data2 = (InputStream) data;

		OutputStream os = null;
		boolean success = false;
		// The buffer taken from the pool in value is returned in the finally block on every path,
		// including a failed write.
		byte[] buffer = (byte[]) ((ArrayPool) value).get(
				byte[].class, 65536);
		try {
			os = new FileOutputStream(file);
			int read;
			while ((read = data2.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			// Setting os to null after a successful close stops finally from closing it a second
			// time. An IOException makes encode return false instead of throwing.
			os.close();
			os = null;
			success = true;
		} catch (IOException e) {
			Log.isLoggable("StreamEncoder", Log.DEBUG);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					// Do nothing.
				}
			}
			((ArrayPool) value).put(buffer);
		}
		return success;
	}

	@Override
	public Object construct() {
		// Builds an instance of the Class held in value without running any of its constructors.
		// Any failure is rethrown as a RuntimeException that names the type.
		Class type = (Class) this.value;
		try {
			return UnsafeAllocator.INSTANCE.newInstance(type);
		} catch (Exception e) {
		
			throw new RuntimeException("Unable to create instance of " + type
					+ ". " + "Registering an InstanceCreator or a TypeAdapter for" + " this "
					+ "type, or adding a no-args constructor may " + "fix this problem.", e);
		}
	}

	@Override
	public Object getValue() {

			c5_2 holder = (c5_2) value;
		Object obj = holder.b;
		return obj;
	}

	@Override
	public void onComplete(Task task) {
		((CountDownLatch) value).countDown();
	}

	@Override
	public String toString() {
		// Only kind 10 has its own form, which reads value as a String; every other kind falls
		// back to Object.toString.
		switch (kind) {
			case 10:
				String text = (String) value;
				return kt.c(new StringBuilder("<"), text, '>');
			default:
				return super.toString();
		}
	}


	public ObjectWrapper(ConstraintLayout layout, View view, int kind) {
		this.kind = kind;
		this.value = view;
	}
	
	public ObjectWrapper(Object value, int kind) {
		this.kind = kind;
		this.value = value;
	}
	/**
	 * Kind 6 holds the service's application context. Both the service and that context are
	 * checked for null before the context is stored.
	 */
	public ObjectWrapper(Service service) {
		kind = 6;
		Preconditions.checkNotNull(service);
		Context applicationContext = service.getApplicationContext();
		Preconditions.checkNotNull(applicationContext);
		value = applicationContext;
	}
	public ObjectWrapper() {
		kind = 19;
		value = new ArrayList();
	}
	
	/**
	 * Kind 15 accepts a null key only for REFRESH, so APPEND or PREPEND with a null key throws
	 * IllegalArgumentException.
	 */
	public ObjectWrapper(LoadType type, Object key) {
		kind = 15;
		value = key;
		if (type != LoadType.REFRESH && key == null) {
			throw new IllegalArgumentException(
					"Key must be non-null for prepend/append");
		}
	}
}
