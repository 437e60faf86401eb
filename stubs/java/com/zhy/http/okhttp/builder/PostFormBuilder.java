package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: a url-encoded form, or a multipart form once a file is added.
 */
public class PostFormBuilder {

	private String url;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final List<FileInput> files = new ArrayList<>();
	private int id;

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder params(Map<String, String> params) {
		this.params.putAll(params);
		return this;
	}

	public PostFormBuilder addParams(String key, String val) {
		params.put(key, val);
		return this;
	}

	public PostFormBuilder addFile(String name, String filename, File file) {
		files.add(new FileInput(name, filename, file));
		return this;
	}

	public RequestCall build() {
		RequestBody body;
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
			body = form.build();
		} else {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					multipart.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			for (FileInput input : files) {
				String type = URLConnection.guessContentTypeFromName(input.filename);
				MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
				multipart.addFormDataPart(input.name, input.filename, RequestBody.create(mediaType, input.file));
			}
			body = multipart.build();
		}
		Request request = new Request.Builder().url(url).post(body).build();
		return new RequestCall(request, id);
	}

	private static class FileInput {
		final String name;
		final String filename;
		final File file;

		FileInput(String name, String filename, File file) {
			this.name = name;
			this.filename = filename;
			this.file = file;
		}
	}
}
