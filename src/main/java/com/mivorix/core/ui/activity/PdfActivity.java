/*
 * Displays a local PDF file whose path arrives in the "file_name" extra, using PDFView. The path
 * is read before super.onCreate, and bindData loads the file once the layout exists. A blank path
 * or a failed load leaves the viewer empty.
 */
package com.mivorix.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.mivorix.core.R;
import com.mivorix.core.common.StreamUtils;

import java.io.File;

public class PdfActivity extends BackActivity implements OnPageChangeListener {

	private PDFView pdfView;
	private String filePath;

	@Override
	public String getTitleText() {
		return getString(R.string.pdf_file);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		readExtras();
		super.onCreate(savedInstanceState);
		initViews(savedInstanceState);
		loadData();
		bindData();
	}

	@Override
	public void readExtras() {
		// 参数
		Intent intent = this.getIntent();
		// Treated as a filesystem path, not a bare name. It may be null, in which case bindData
		// loads nothing.
		filePath = intent.getStringExtra("file_name");
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// 界面
		setContentView(R.layout.activity_pdf);
		pdfView = (PDFView) findViewById(R.id.pdfView);
	}

	@Override
	public void bindData() {
		// 数据
		if (StreamUtils.isNotBlank(filePath)) {
			try {
				// Opens at page 1 and registers this activity for page changes, which it ignores.
				// Any exception while loading leaves the view empty without a message.
				pdfView.fromFile(new File(filePath))
						.defaultPage(1)
						.onPageChange(this).load();
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
	}

}
