/*
 * Shows the page after a registration is paid: the user id in Const.uid is drawn as a 240 by 240
 * black-and-white QR image, and the title is the stored hospital name. The back button clears
 * every field of the shared static AppointmentRegisterInfo before closing, so a later booking
 * starts from empty values. Ids and numbers are set to -1 and texts to "".
 */
package com.mh.miass;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mh.BaseActivity;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;

import java.util.Hashtable;

/**
 * 挂号支付成功
 */
public class AlterRegisterSubmitInfoSucceed extends BaseActivity {

	private ImageView qr;
	private static final int QR_WIDTH = 240;
	private static final int QR_HEIGHT = 240;
	@Override
	public void initView() {
		setContentView(R.layout.alter_register_submit_info_succeed);
		qr = (ImageView) findViewById(R.id.iv_alter_register_qr_droid);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		//支付完成后显示二维码图片
		qr.setImageBitmap(createImage(Const.uid));
		
		// hos_name is read here, before the back button clears it to "".
		initTitle(true, AppointmentRegisterInfo.hos_name);
		findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//预约信息的数据对象，重置为空
						AppointmentRegisterInfo.hos_id = -1;
						AppointmentRegisterInfo.hos_ChildDept_ID = -1;
						AppointmentRegisterInfo.doc_id = -1;
						AppointmentRegisterInfo.Appointment_date = "";
						AppointmentRegisterInfo.AmOrPm = "";
						AppointmentRegisterInfo.fPersonName = "";
						AppointmentRegisterInfo.fPersonAge = -1;
						AppointmentRegisterInfo.fPersonSex = "";
						AppointmentRegisterInfo.fPersonPhone = "";
						AppointmentRegisterInfo.hos_name = "";
						AppointmentRegisterInfo.hos_FatherDept = "";
						AppointmentRegisterInfo.hos_ChildDept = "";
						AppointmentRegisterInfo.doc_name = "";
						AppointmentRegisterInfo.doc_pic = "";
						AppointmentRegisterInfo.Outpatient_type = "";
						AppointmentRegisterInfo.doc_introduce = "";
						AppointmentRegisterInfo.doc_Specialty = "";
						AppointmentRegisterInfo.doc_title = "";
						AppointmentRegisterInfo.doc_price = -1;
						finish();
					}
				});	
	}

	
	/**
	 * 根据字符串生成二维码图片
	 *
	 * @param infoStr 二维码内容
	 * @return 二维码图片，内容为空或生成失败时为 null
	 */
	
	  private Bitmap createImage(String infoStr)  
	    {  
	        // Returns null for null or empty input and when ZXing throws WriterException.
	        // Otherwise it returns a bitmap exactly QR_WIDTH by QR_HEIGHT.
	        Bitmap bitmap = null;  
	        try {  
	            QRCodeWriter writer = new QRCodeWriter();  
	            //判断二维码内容  
	            if (infoStr == null || "".equals(infoStr) || infoStr.length() < 1) {  
	                return null;  
	            }  
	            //生成二维码矩阵  
	             BitMatrix martix = writer.encode(infoStr, BarcodeFormat.QR_CODE,QR_WIDTH, QR_HEIGHT);  
	             System.out.println("w:" + martix.getWidth()+ "h:" + martix.getHeight());  
	              Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
	            // The UTF-8 hint applies to bitMatrix, the matrix the pixels are taken from, so
	            // non-ASCII content can be encoded.
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
	              BitMatrix bitMatrix = new QRCodeWriter().encode(infoStr,  
	    			    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints); 
	    	    // The array is filled row by row: pixel (x, y) sits at y * QR_WIDTH + x, so x = 5,
	    	    // y = 2 lands at index 485.
	    	    int[] pixels = new int[QR_WIDTH * QR_HEIGHT];  
	    	    for (int y = 0; y < QR_HEIGHT; y++) {  
	    	     for (int x = 0; x < QR_WIDTH; x++) {  
	    	    
	    	      if (bitMatrix.get(x, y)) {  
	    	       pixels[y * QR_WIDTH + x] = Color.BLACK;   
	    	     } else {  
	    	       pixels[y * QR_WIDTH + x] = Color.WHITE;  
	    	     }  
	    	   }  
	    	  }  
	    	  // ARGB_8888 keeps the opaque Color.BLACK and Color.WHITE values exactly.
	    	  bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,  
	    	   Bitmap.Config.ARGB_8888);  
	    	  // The stride of QR_WIDTH matches the row length used when the array was filled.
	    	  bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);  
	             
	        return bitmap;  
	         
	            
	        }catch (WriterException e) {  
	           e.printStackTrace();  
	           } 
	     
	        return null;  
	        } 
	 
	
	

}
