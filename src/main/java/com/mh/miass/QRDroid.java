/*
 * Shows the logged-in user's id (Const.uid) as a 240×240 QR code. initView encodes it through
 * createImage and puts the bitmap in an ImageView. createImage returns null for an empty id, and
 * then the ImageView shows nothing. onResume then swaps the screen for LoginActivity. ZXing's
 * QRCodeWriter produces the module matrix, which is turned into black and white ARGB pixels.
 */
package com.mh.miass;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mh.BaseActivity;
import com.mh.miass.bean.Const;

import java.util.Hashtable;

public class QRDroid extends BaseActivity
{
	private static final int QR_WIDTH = 240, QR_HEIGHT = 240;

	@Override
	public void initView()
	{
		setContentView(R.layout.qr_droid);
		ImageView iv_qr_droid = (ImageView) findViewById(R.id.iv_qr_droid);
		Bitmap bm_qr_droid = createImage(Const.uid);
		iv_qr_droid.setImageBitmap(bm_qr_droid);
	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.qr_binding));
	}

	@Override
	protected void onResume()
	{
		if (Const.uid.equals(""))
		{
			Intent intent = new Intent(QRDroid.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}

	/**
	 * 创建二维码
	 * 
	 * @param str
	 *            字符串
	 * @return 二维码图片，字符串为空或编码失败时为null
	 */
	private Bitmap createImage(String str)
	{
		try
		{
			QRCodeWriter writer = new QRCodeWriter();
			if (str == null || "".equals(str) || str.length() < 1)
			{
				return null;
			}
			// 把输入的文本转为二维码
			BitMatrix martix = writer.encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

			System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// UTF-8 is set so that non-ASCII characters in the id are encoded as UTF-8.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// Row-major buffer: pixel (x, y) sits at y * 240 + x, so (3, 2) is index 483.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++)
			{
				for (int x = 0; x < QR_WIDTH; x++)
				{
					// A set matrix cell is a dark module and is drawn black. A clear cell is drawn
					// white.
					if (bitMatrix.get(x, y))
					{
						pixels[y * QR_WIDTH + x] = Color.BLACK;
					} else
					{
						pixels[y * QR_WIDTH + x] = Color.WHITE;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// Stride equals the width because each buffer row holds exactly one bitmap row.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			return bitmap;
		} catch (WriterException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
