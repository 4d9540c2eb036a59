package modulebase.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

public class BubbleTransformer {

	private int inset = 0;
	private int arrowWidth = 15;
	private int arrowHeight = 30;
	private int arrowY = 20;
	/**
	 * 0 draws the arrow on the left and 1 on the right. Any other value leaves the output fully
	 * transparent.
	 */
	private int arrowDirection;

	/**
	 * 
	 * @param arrowDirection
	 *            箭头的方向（左/右）
	 */
	public BubbleTransformer(int arrowDirection) {
		this.arrowDirection = arrowDirection;
	}

	/**
	 * The triangle tip sits at x=inset, y=arrowY + arrowHeight/2 = 35, with its base at x=15 from
	 * y=20 to y=50. The rounded box (radius 10) starts at the base.
	 */
	private void drawLeftArrow(Canvas canvas, Paint paint, int width, int height) {
		Path path = new Path();
		path.moveTo(inset, arrowY + (arrowHeight / 2));
		path.lineTo(arrowWidth + inset, arrowY);
		path.lineTo(arrowWidth + inset, arrowY + arrowHeight);
		path.close();
		canvas.drawPath(path, paint);
		RectF bubbleBox = new RectF(arrowWidth + inset, inset, width - inset,
				height - inset);
		canvas.drawRoundRect(bubbleBox, 10, 10, paint);
	}

	private void drawRightArrow(Canvas canvas, Paint paint, int width,
			int height) {
		Path path = new Path();
		// Mirror of the left arrow, measured from the right edge.
		int tempWidth = width - inset;
		RectF bubbleBox = new RectF(inset, inset, tempWidth - arrowWidth, height
				- inset);
		canvas.drawRoundRect(bubbleBox, 10, 10, paint);
		path.moveTo(tempWidth, arrowY + (arrowHeight / 2));
		path.lineTo(tempWidth - arrowWidth, arrowY);
		path.lineTo(tempWidth - arrowWidth, arrowY + arrowHeight);
		path.close();
		canvas.drawPath(path, paint);
		canvas.drawRoundRect(bubbleBox, 10, 10, paint);
	}

	/**
	 * 将图片绘制成带箭头的气泡形状
	 * 
	 * @param src
	 *            Bitmap of picture
	 * @return Bitmap of bubble image
	 */
	public Bitmap drawBubble(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);// 刷子
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.WHITE); // 画笔颜色为白色
		paint.setAntiAlias(true);
		paint.setStrokeWidth(inset);

		Bitmap bt = Bitmap.createBitmap(src, 0, 0, width, height);
		BitmapShader lBShader = new BitmapShader(bt, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// The shader fills every shape with the source pixels, so the bubble shows the picture
		// rather than white.
		paint.setShader(lBShader);
		if (arrowDirection == 0) {
			drawLeftArrow(canvas, paint, width, height);
		}
		if (1 == arrowDirection) {
			drawRightArrow(canvas, paint, width, height);
		}
		return output;
	}

	public Bitmap resizeAndDrawBubble(Bitmap src, int width) {

		// Scales to the target width first, so the fixed arrow size stays in proportion across
		// inputs.
		Bitmap output = BitmapUtils.scaleToWidth(src, width);

		return drawBubble(output);
	}

}
