/*
 * Runs an SMS payment flow that buys extra items, unlocks the full game or uploads a score.
 * initWAP picks the first screen from the requested kind, and keyPressed, render and run then
 * switch on Scene_state across four screens: choose, info, buy and show. A purchase runs initSMS,
 * then payTwoYuan, which starts one message through msgpay. buyRun counts each successful send in
 * payNow and saves it, and once payNow reaches PayTimes the next payTwoYuan call applies the
 * purchase through wapRun and shows the result. Progress and item counts persist in one record
 * store through saveWap and LoadWap, which must keep the same field order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class WapScene extends Scene
{
	public  MsgPay msgpay = null; //短信支付对象
	
	/**
	 * Values for Scene_state; keyPressed, render and run each switch on these four.
	 */
	public final int WAP_CHOOSE = -1; //道具选择界面
	public final int WAP_INFO = 0;     //购买信息显示
	public final int WAP_BUY  = 1;
	public final int WAP_SHOW = 2;
	
	/**
	 * payKind values, sharing one number range with the SHOP_ kinds below so every kind value is
	 * distinct across both sets.
	 */
	public static final int CHOOSE_SHOP  = 3;   //购买关前道具
	public static final int CHOOSE_LOCK  = 4;   //购买全关
	public static final int CHOOSE_SCORE = 5;   //积分上传
	
	/**
	 * Per-item kinds that ItemKey sets from the menu row (0, 1, 2 in this order); checkCanBuy,
	 * AttainMoney and wapRun map them to trump_number indices 0, 1 and 2.
	 */
	public final int SHOP_EYE  = 6;   //显示
	public final int SHOP_MOVE = 7;   //重新布子
	public final int SHOP_TIME = 8;   //科技重置
	
	/**
	 * Each entry is passed to drawTrumpName for one row; only the length of 3 drives row wrapping
	 * in ItemKey.
	 */
	public final int[] ItemList = {0,-1,-2}; //菜单
	/**
	 * Same index order as SHOP_EYE, SHOP_MOVE, SHOP_TIME; each count is saved as one byte, and
	 * checkCanBuy refuses a purchase that would take a count above 9.
	 */
	public byte[] trump_number  = {3,3,3};   //道具拥有量
	/**
	 * Incremented by buyRun only when a send reports success, and reset to 0 by wapRun and
	 * initWAP.
	 */
	public int payNow           = 0;         //已发送短信数
    /**
     * Set by initSMS as price divided by Constant.Price.
     */
    public int PayTimes         = 0;         //要购买短信数
    /**
     * initSMS clears it before the first send, buyRun sets it again once payNow >= PayTimes, and
     * payTwoYuan reads it to choose between sending another message and applying the purchase.
     */
    public boolean is_payOver   = true;     //是否完成购买
	public static int sendID    = 0;
	public int payKind          = 0;         //购买类型
	/**
	 * Sub-state inside WAP_BUY: 0 while a message is being sent, 1 while its result is shown, 2
	 * while asking whether to go on.
	 */
	public int payState         = 0;
	
	/**
	 * X position of the scrolling tip text in ItemPaint, moved on every paint.
	 */
	private int trump_tipos     = 0;
	/**
	 * Highlighted item row, 0 to 2.
	 */
	private int slt_main;
	/**
	 * Highlighted option on the item success screen, 0 to 2.
	 */
	private int slt_show;
	/**
	 * When true, the info dialog is drawn over the item menu and the menu keys act on the dialog.
	 */
	private boolean is_showInfo = false;
	/**
	 * Recomputed by checkCanBuy on every run tick while the dialog border animates.
	 */
	private boolean is_canBuy   = true; //是否能购买
	/**
	 * Cleared by wapRun for CHOOSE_LOCK and stored by saveWap.
	 */
	public static boolean is_lock = true;
	
	
	/**
	 * One MsgPay instance is kept and reused for every message the scene sends.
	 */
	public WapScene(MainCanvas c)
	{
		super(c);
		
		msgpay =new MsgPay();
	}
	
	@Override
	public void loadScene()
	{
	}

	@Override
	public void clearScene()
	{
		
	}

	@Override
	protected void hideNotify()
	{
		
	}

	@Override
	public void keyPressed(int keyCode)
	{
		// Any other Scene_state value falls through, so the key is ignored.
		switch(Scene_state)
		{
		  case WAP_CHOOSE:
			 ItemKey(keyCode);
		  break;
		  
		  case WAP_INFO:
			 infoKey(keyCode);
		  break;

		  case WAP_BUY:
			 buyKey(keyCode);     
		  break;
		  
		  case WAP_SHOW:
			 showKey(keyCode);
		  break;
		}
	}

	@Override
	public void keyReleased(int keyCode)
	{
		
	}

	@Override
	public void render(Graphics g)
	{
		// The background is drawn first so each screen paints over it.
		paintBG(g);
		
		switch(Scene_state)
		{
	      case WAP_CHOOSE:
		     ItemPaint(g);
		     // The info dialog overlays the menu rather than replacing it, so the menu stays
		     // visible behind it.
		     if(is_showInfo)
		    	 infoPaint(g,payKind);
		  break;
		  
		  case WAP_INFO:
		     infoPaint(g,payKind);
		  break;

		  case WAP_BUY:
		     buyPaint(g);     
		  break;
		  
		  case WAP_SHOW:
		     showPaint(g);
		  break;
		}
	}

	@Override
	public void run()
	{
		switch(Scene_state)
		{
		  case WAP_CHOOSE:
			 // While the dialog border is still animating, checkCanBuy runs each tick, so
			 // is_canBuy is current by the time infoPaint, which waits for is_borderover, draws
			 // the text.
			 if(is_showInfo)
			 {
				 if (Scene_canvas.is_borderover) 
				 {
					  Scene_canvas.refresh();
				 } else 
				 {
					 checkCanBuy(payKind);
					 Scene_canvas.runDialogBorderAnimation();
				 }
			 }
			 else	 {
				Scene_canvas.refresh();
			 }
		  break;
		  
		  case WAP_INFO:
			 if (Scene_canvas.is_borderover)
			 {
				  Scene_canvas.refresh();
			 } else 
			 {
				 Scene_canvas.runDialogBorderAnimation();
			 }
		  break;

		  case WAP_BUY:
			  // Advances the payment sub-state; see buyRun.
			  buyRun();
		  break;
		  
		  case WAP_SHOW:
			 Scene_canvas.refresh();
		  break;
		}
	}

	@Override
	protected void showNotify()
	{
		
	}
	
	/**
	 * Every branch sets Constant.is_wap and zeroes payNow and PayTimes before the first screen is
	 * chosen.
	 */
	public void initWAP(int kind)
	{
		payKind = kind;
		TextTool.rePage_showID();
		
		if(payKind == CHOOSE_LOCK)
		{
			Constant.is_wap  = true;

			int tmp = 40;
			// With tmp = 40 this gives x = (240 - 200) / 2 = 20, y = (320 - 280) / 2 = 20, width
			// 200 and height 280, a box with 20-pixel margins on a 240×320 screen.
			Scene_canvas.initDialogBorderAnimation((240 - (240 - tmp)) / 2,
					(320 - (320 - tmp)) / 2,
					240 - tmp, 320 - tmp);
			
			payNow = 0;
		    PayTimes = 0;
		    Scene_state = WAP_INFO;
		}else if(payKind == CHOOSE_SCORE)
		{
			Constant.is_wap  = true;
			payNow = 0;
		    PayTimes = 0;
		    Scene_state = WAP_INFO;
		}else
		{
			Constant.is_wap = true;
		    payNow     = 0;
		    PayTimes   = 0;
		    Scene_state = WAP_CHOOSE;
		    // Starts the tip text at the right edge, x = 240.
		    trump_tipos = 240;
		}
	}
	
	public void infoPaint(Graphics g,int kind)
	{
	  int tmp = 40;
	  GraphicsTool.restClip(g);

	  // The border is drawn for every kind except a score upload.
	  if(kind != CHOOSE_SCORE)
	  { 
		  Scene_canvas.drawDialogBorderAnimation(g, 0);
	  }
	  
	  // No text is drawn until the border animation has finished.
	  if(Scene_canvas.is_borderover)
	  {
		  if(is_canBuy)
		  {
		     // The kind selects the text: wapWords index 1, 2 and 3 for the three items, 0 for
		     // unlock and 4 for score; with tmp = 40 the two coordinates are 40 and 260.
		     switch(kind)
		     {
		       case SHOP_EYE:
		    	   Scene_canvas.text.paintsign(Constant.wapWords[1], (320 - (320 - tmp)) / 2+20, 320 - tmp-20, TextTool.TEXT_CENTER, g, true);
		       break;
		    	  
		       case SHOP_MOVE:
			    	   Scene_canvas.text.paintsign(Constant.wapWords[2], (320 - (320 - tmp)) / 2+20, 320 - tmp-20, TextTool.TEXT_CENTER, g, true);
		       break;
		       case SHOP_TIME:
		    	    Scene_canvas.text.paintsign(Constant.wapWords[3], (320 - (320 - tmp)) / 2+20, 320 - tmp-20, TextTool.TEXT_CENTER, g, true);
		       break;
		    	   
		       case CHOOSE_LOCK:
		    	    Scene_canvas.text.paintsign(Constant.wapWords[0], (320 - (320 - tmp)) / 2+20, 320 - tmp-20, TextTool.TEXT_CENTER, g, true);
		       break;
		       
		       case CHOOSE_SCORE:
		    	    Scene_canvas.text.paintsign(Constant.wapWords[4], (320 - (320 - tmp)) / 2+20, 320 - tmp-20, TextTool.TEXT_CENTER, g, true);
		       break;
		     }

		     Scene_canvas.drawBottomIcon(g, true, true);
		  }else
		  {
			  Scene_canvas.text.drawOutlineString(g, "道具数量已达上限", 0xffffff, 0xff0000, 120, 124, Graphics.TOP | Graphics.HCENTER);
		      Scene_canvas.drawBottomIcon(g, true, false);
		  }
	  }
	}

	public void infoKey(int keyCode)
	{
		 switch (keyCode)
		 {
		     // The right, down, 6 and 8 keys page the text down; the left, up, 2 and 4 keys page
		     // it up.
		     case -4:
			 case -2:
			 case Canvas.KEY_NUM6:
             case Canvas.KEY_NUM8:
					Scene_canvas.text.keyPageDown(true);
		     break;
		     case -3:
			 case -1:
			 case Canvas.KEY_NUM2:
             case Canvas.KEY_NUM4:
					Scene_canvas.text.keyPageUp(true);
		     break;
						
		     case -7:// 返回
				// A score upload returns through backToSur; every other kind returns to the game
				// and then reloads the main menu through the load scene.
				if(payKind == CHOOSE_SCORE)
				{
					TextTool.page_showID = 0;
					backToSur();
	    		}else
	    		{
	    			TextTool.page_showID = 0;
					backToGame();
						
					// The menu music is swapped only when sound is on.
					if (MainCanvas.is_soundon)
					{
						Scene_canvas.stopMenuMedia(1);
						Scene_canvas.playMenuMedia(0);
					}
						
					Scene_canvas.gs.clearScene();
					Scene_canvas.load.resetLoadScene();
					Scene_canvas.load.square_init_in();
					Scene_canvas.scene = Scene_canvas.load;
					Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_MAIN_MENU;
	   	    	}
				break;
			case -6:
				// The price for the current kind is turned into a message count and the first send
				// starts.
				int money = AttainMoney(payKind);
				initSMS(money);
				
				TextTool.page_showID = 0;
				break;
		}
	}
	
	public void ItemPaint(Graphics g)
	{
		int tmpX = 50;
		int tmpY = 100;
		
		// Row i is drawn at y = 100 + i * OPTION_SPACE, with x centred on the item image width and
		// shifted right by 50.
		for(int i=0;i<ItemList.length;i++)
		{
		   Scene_canvas.gs.menu.drawTrumpName(g, ItemList[i], (240 - Scene_canvas.gs.menu.img_trump.getWidth()) / 2 + tmpX, tmpY + i * Scene_canvas.surface.OPTION_SPACE, 23);
		}
		
		Scene_canvas.drawDialogBorder(g, 0, -10, 255, 260, 30);

		GraphicsTool.restClip(g);
	    g.setColor(0xffffff);
	    // The tip comes from lang[19 + slt_main], so row 0 shows lang[19].
	    g.drawString(Scene_canvas.lang[19 + slt_main], trump_tipos, 260, Graphics.TOP | Graphics.LEFT);
		MainCanvas.drawPointer(g, (240 - Scene_canvas.gs.menu.img_trump.getWidth()) / 2 - 18 + tmpX, tmpY + 2 + slt_main * Scene_canvas.surface.OPTION_SPACE, Scene_canvas.gs.menu.img_trump.getWidth()+4,false,false,true,true);
		      
		// The scroll state is changed inside paint, so the speed follows the paint rate: the text
		// is drawn at 240, 236, …, -240, -244 and then wraps back to 240, which is 122 paints per
		// cycle.
		if(trump_tipos < -240)
		{
			trump_tipos = 240;
		}else
		{
			trump_tipos -= 4;
		}
		
		// While the dialog is open, infoPaint draws its own bottom icons.
		if(!is_showInfo)
		{
			Scene_canvas.drawBottomIcon(g, true, true);
		}
	}
	
	public void ItemKey(int keyCode)
	{
		switch(keyCode)
 		{
 			case -3:
 			case -1:
 			case Canvas.KEY_NUM2:
 			case Canvas.KEY_NUM4:
 				// With the dialog open, the direction keys page its text; otherwise they move the
 				// row and wrap, so up from row 0 goes to row 2.
 				if(is_showInfo)
 				{
 					Scene_canvas.text.keyPageUp(true);
 				}else
 				{
 					
 				if(slt_main < 1)
 				{
 					slt_main = ItemList.length-1;
 				}else
 				{
 					slt_main--;
 				}
 			}
 			break;
 			case -4:
 			case -2:	
 			case Canvas.KEY_NUM6:
 	        case Canvas.KEY_NUM8:
				if(is_showInfo)
 				{
					Scene_canvas.text.keyPageDown(true);
 				}else
 				{
 					if(slt_main < ItemList.length-1)
 					{
 						slt_main++;
 					}else
 					{
 						slt_main = 0;
 					}
 				}
 			break;
 			case -7:// 返回
				// Back first closes an open dialog, and only a second press leaves for the game.
				if (is_showInfo)
				{
					is_showInfo = false;
					TextTool.page_showID = 0;
				}else
				{
					backToGame();
				}
				break;
 			case Canvas.KEY_NUM5:
  			case -5:
  			case -6:
  				// With the dialog open and the purchase blocked, any confirm key closes it; when
  				// the purchase is allowed, only -6 starts the payment.
  				if(is_showInfo)
  	 			{
  					if(!is_canBuy)
  					{
  						is_showInfo = false;
  						TextTool.page_showID = 0;
  					}else
  					{
  						if(keyCode == -6)
  						{
  							int money = AttainMoney(payKind);
  							initSMS(money);
  							is_showInfo = false;
  						}
  					}
  	 			}else
  	 			{
  	 				// With the dialog closed, confirm starts the border animation, maps the row to
  	 				// a SHOP_ kind, resets paging and opens the dialog.
  	 				int tmp = 40;
  					Scene_canvas.initDialogBorderAnimation((240 - (240 - tmp)) / 2,
  							(320 - (320 - tmp)) / 2,
  							240 - tmp, 320 - tmp);
  	 				
  					switch(slt_main)
  					{
  					  case 0:
  						 payKind = SHOP_EYE;
  					  break;
  					  
  					  case 1:
  						 payKind = SHOP_MOVE;
  					  break;
  					  
  					  case 2:
  						 payKind = SHOP_TIME;
  					  break;
  					}

  				    TextTool.rePage_showID(); 
  					is_showInfo = true;
  	 			}
	 	    break;
		}
	}
	
	public void buyPaint(Graphics g)
	{
		int ty = 0;
		int tmpW = 180;
		// If getCharDistance() returned 16, the box would be 64 tall with its top at 160 - 32 + 4
		// - 10 = 122, and the text lines would sit at 132, 148 and 164.
		int tmpH = 4 * Scene_canvas.text.getCharDistance();
		Scene_canvas.drawDialogBorder(g, 0, (240 - tmpW) / 2, 160 - Scene_canvas.text.getCharDistance() * 2 + ty + 4 - 10, tmpW, tmpH);

		switch(payState)
		{
	     case 0:
	    	 Scene_canvas.text.drawOutlineString(g, "短信发送中", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	 Scene_canvas.text.drawOutlineString(g, "请稍后...", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	     break;
	     case 1:
	    	 // A sendMessageState of 0 means the send succeeded; is_payOver then decides between
	    	 // the done text and the continue text, which shows progress such as 1/2.
	    	 if (MsgPay.sendMessageState == 0)
	    	 {
				 if(is_payOver)
				 {
					 Scene_canvas.text.drawOutlineString(g, "发送成功", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	         Scene_canvas.text.drawOutlineString(g, "感谢您的支持", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	    	    	 Scene_canvas.text.drawOutlineString(g, "请注意及时保存", 0xffffff, 0xff0000, 120, 160 + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	         Scene_canvas.drawBottomIcon(g, true, false);
				 }else
				 {
					 Scene_canvas.text.drawOutlineString(g, "发送成功", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	         Scene_canvas.text.drawOutlineString(g, "请继续发送", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    	     Scene_canvas.text.drawOutlineString(g, payNow+"/"+PayTimes, 0xffffff, 0x3cff, 120, 160 + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    		 Scene_canvas.drawBottomIcon(g, true, false);
				 }
			 }else 
			 {
				 Scene_canvas.text.drawOutlineString(g, "发送失败", 0xffffff, 0x3cff, 120, 120 + ty + 4, Graphics.TOP | Graphics.HCENTER);
	     	     Scene_canvas.drawBottomIcon(g, true, false);
			 }
	     break;
	     case 2:
	    	 Scene_canvas.text.drawOutlineString(g, "您已发送", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
	         Scene_canvas.text.drawOutlineString(g, payNow + "条短信", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	    	 Scene_canvas.text.drawOutlineString(g, "是否继续", 0xffffff, 0xff0000, 120, 160 + ty + 4, Graphics.TOP | Graphics.HCENTER);
	         Scene_canvas.drawBottomIcon(g, true, true);
	     break;
		}
	}
	
	public void buyKey(int keyCode)
	{
		// Keys are ignored in sub-state 0 while a message is in flight.
		switch (payState)
		{
		     case 1:
		    	switch(keyCode)
		    	{
		    	  case -6:  //继续发送
		    		  // After a success, -6 calls payTwoYuan, which sends the next message or
		    		  // applies the purchase once all are paid; after a failure it moves to the
		    		  // continue prompt.
		    		  if(MsgPay.sendMessageState == 0)
		    		  {
		    			  payTwoYuan();
		    		  }else
		    		  {
		    			  payState = 2;
		    		  }
		    	  break;
		    	}
		     break;
		     case 2:
		    	 switch(keyCode)
			     {
		    	      case -7:  //返回
		    		   // Saving before leaving keeps payNow, so the partly paid series is stored.
		    		   saveWap();
		    		   if(payKind == CHOOSE_LOCK)
		    		   {
		    			   backToGame();
		    			   if (MainCanvas.is_soundon)
		    			   {
		    		           Scene_canvas.stopMenuMedia(1);
		    				   Scene_canvas.playMenuMedia(0);
		    			   } 
		    			   Scene_canvas.wap.saveWap();
		    			   
		    			   Scene_canvas.gs.clearScene();
		    			   Scene_canvas.load.resetLoadScene();
		    			   Scene_canvas.load.square_init_in();
		    			   Scene_canvas.scene = Scene_canvas.load;
		    			   Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_MAIN_MENU;
		    		   }else if(payKind == CHOOSE_SCORE)
		    		   {   
		    			  backToSur();
		    		   }else
		    		   {
		    			      // An item purchase returns to the item menu instead of the game.
		    			      Scene_state = WAP_CHOOSE;
		    		   }
		    	  break;
		    	  
		    	  case -6: //继续购买
		    		  payTwoYuan();
		    	  break;
			   }
		    	 
		     break;
		}
	}
	
	public void buyRun()
	{
		switch (payState) 
		{
		     case 0:
		    		 // While msgpay.isbuy stays true the send is still pending, so the screen only
		    		 // refreshes.
		    		 if(msgpay.isbuy)
		    		 {
		    			 Scene_canvas.refresh();
		    		 }else
		    		 {
		    			 // Only a successful send is counted and saved, but the state moves to the
		    			 // result screen either way.
		    			 if(MsgPay.sendMessageState == 0)
		    			 {
			    		      payNow++;
			    		      saveWap();
			    		      payState++;
		    			 }else payState++;
		    		     
		    	}
		     break;
		     
		     case 1:
		    	   // For example, with PayTimes 2 the value is false after the first send (payNow
		    	   // 1) and true after the second.
		    	   if(payNow<PayTimes)is_payOver = false;
		    	   else is_payOver = true;
		    	   Scene_canvas.refresh();
		     break;
		     
		     case 2:
		    	 Scene_canvas.refresh();
		     break;
		}
	}
	
	public void showPaint(Graphics g)
	{
		if(payKind == CHOOSE_LOCK)
		{
			int ty = 0;
			int tmpW = 180;
			int tmpH = 5 * Scene_canvas.text.getCharDistance();
		    Scene_canvas.drawDialogBorder(g, 0, (240 - tmpW) / 2, 160 - Scene_canvas.text.getCharDistance() * 2 + ty + 4 - 10, tmpW, tmpH);

		    Scene_canvas.text.drawOutlineString(g, "恭喜您购买成功", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    Scene_canvas.text.drawOutlineString(g, "感谢您的支持", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	    	Scene_canvas.text.drawOutlineString(g, "正版已激活", 0xffffff, 0x3cff, 120, 160  + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.text.drawOutlineString(g, "请继续游戏", 0xffffff, 0x3cff, 120, 160 +Scene_canvas.text.getCharDistance()+ ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.drawBottomIcon(g, true, false);
		}
		else if(payKind == CHOOSE_SCORE)
		{
			int ty = 0;
			int tmpW = 180;
			int tmpH = 5 * Scene_canvas.text.getCharDistance();
		    Scene_canvas.drawDialogBorder(g, 0, (240 - tmpW) / 2, 160 - Scene_canvas.text.getCharDistance() * 2 + ty + 4 - 10, tmpW, tmpH);

		    Scene_canvas.text.drawOutlineString(g, "恭喜您", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    Scene_canvas.text.drawOutlineString(g, "积分上传成功", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	    	Scene_canvas.text.drawOutlineString(g, "感谢您的支持", 0xffffff, 0x3cff, 120, 160 + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.text.drawOutlineString(g, "请继续游戏", 0xffffff, 0x3cff, 120, 160  + Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    Scene_canvas.drawBottomIcon(g, true, false);
		}
		else
		{
			// The item layout is shifted up by 30 and is 7 lines tall to fit three options, drawn
			// on rows 1 to 3 below the baseline.
			int ty = -30;
			int tmpW = 180;
			int tmpH = 7 * Scene_canvas.text.getCharDistance();
		    Scene_canvas.drawDialogBorder(g, 0, (240 - tmpW) / 2, 160 - Scene_canvas.text.getCharDistance() * 2 + ty + 4 - 10, tmpW, tmpH);

		    Scene_canvas.text.drawOutlineString(g, "恭喜您购买成功", 0xffffff, 0x3cff, 120, 160 - 2 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);
		    Scene_canvas.text.drawOutlineString(g, "感谢您的支持", 0xffffff, 0x3cff, 120, 160 - 1 * Scene_canvas.text.getCharDistance() + ty + 4, Graphics.TOP | Graphics.HCENTER);

	    	Scene_canvas.text.drawOutlineString(g, "您可以", 0xffffff, 0x3cff, 120, 160  + ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.text.drawOutlineString(g, "继续购买", 0xffffff, 0xff0000, 120, 160 + Scene_canvas.text.getCharDistance()+ ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.text.drawOutlineString(g, "查看道具", 0xffffff, 0xff0000, 120, 160 + Scene_canvas.text.getCharDistance()*2+ ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	Scene_canvas.text.drawOutlineString(g, "返回游戏", 0xffffff, 0xff0000, 120, 160 + Scene_canvas.text.getCharDistance()*3+ ty + 4, Graphics.TOP | Graphics.HCENTER);
	    	  
	    	// The pointer follows slt_show, so option 0 sits one character distance below the
	    	// baseline row.
	    	MainCanvas.drawPointer(g, (240 - Scene_canvas.gs.menu.img_trump.getWidth()) / 2-18, 160 + Scene_canvas.text.getCharDistance()*(slt_show+1) + ty + 4, Scene_canvas.gs.menu.img_trump.getWidth()+4, false, false, true, true);
			Scene_canvas.drawBottomIcon(g, true, true);
		}
	}
	
	public void showKey(int keyCode)
	{
		if(payKind == CHOOSE_LOCK)
		{
			switch(keyCode)
			{
			  case Canvas.KEY_NUM5:
			  case -6:
			  case -5:
				  backToGame(); 
					Scene_canvas.load.resetLoadScene();
					Scene_canvas.load.square_init_in();
					Scene_canvas.scene = Scene_canvas.load;
					// Unlike the cancel path, which loads the main menu, a successful unlock
					// enters the load scene with LOAD_NEXT_MISSION.
					Scene_canvas.load.out_scene_state = Scene_canvas.load.LOAD_NEXT_MISSION;
					saveWap();
			  break;
			}
		}
		else if(payKind == CHOOSE_SCORE)
		{
			// A score upload returns through backToSur and saves.
			switch(keyCode)
			{  
			  case Canvas.KEY_NUM5:
			  case -6:
			  case -5:		  
				  backToSur();
   			      saveWap();
				break;
			}
		}
		else
		{
			switch(keyCode)
		    {
		       case -4:
			   case -2:
			   case Canvas.KEY_NUM6:
	           case Canvas.KEY_NUM8:
			 	  // The options wrap in both directions over 0 to 2.
			 	  if(slt_show < 2)slt_show++;
			 	  else slt_show = 0;
			   break;
			
			   case -3:
			   case -1:
			   case Canvas.KEY_NUM2:
	           case Canvas.KEY_NUM4:
				  if(slt_show < 1) slt_show = 2;
				  else slt_show--;
			   break;
			   
			   case -7:
				   backToGame();
			   break;
			   
			   case Canvas.KEY_NUM5:
			   case -6:
			   case -5:
				   // Option 0 goes back to the item menu, 1 returns to the game and opens its menu
				   // with initMainMenu(1), and 2 only returns to the game; saveWap runs after any
				   // of them.
				   switch(slt_show)
				   { 
				     case 0:
				    	 slt_show = 0;
					     Scene_state = WAP_CHOOSE;
				     break;
				     
				     case 1:
				    	 backToGame();
				    	 Scene_canvas.gs.menu.initMainMenu(1);
				     break;
				   
				   case 2:
					   backToGame();
				     break;
				   }  	  
					saveWap();
			   break;
		  }
		}
	}

	public void checkCanBuy(int kind)
	{
		// For an item, the check is the current count plus Constant.Purchases against 9; for
		// example, 3 + 5 = 8 is allowed and 5 + 5 = 10 is refused. Every other kind can always be
		// bought.
		if(kind == SHOP_EYE || kind == SHOP_MOVE || kind == SHOP_TIME)
		{
			switch(kind)
			{
			  case SHOP_EYE:
				 if((trump_number[0] + Constant.Purchases) <= 9)
					 is_canBuy = true;
				 else
					 is_canBuy = false;
			  break;
			  
			  case SHOP_MOVE:
				 if((trump_number[1] + Constant.Purchases) <= 9)  
					  is_canBuy = true;
				  else
					  is_canBuy = false;
			  break;
			  
			  case SHOP_TIME:
				  if((trump_number[2] + Constant.Purchases) <= 9)
				     is_canBuy = true;
				  else
				     is_canBuy = false;
			  break;
			}
		}else
		{
			is_canBuy = true;
		}
	}
	
	public void paintBG(Graphics g)
	{
		GraphicsTool.restClip(g);
		g.drawImage(Scene_canvas.img_bkground, 0, 0, 0);

		// The menu font image is drawn for every kind except a score upload.
		if(payKind != CHOOSE_SCORE)
		{
		   g.drawImage(Scene_canvas.img_menufont, 2, 2, 0);
		}
	}
	
	public void wapRun(int kind)
	{
		switch(kind)
		{
		  case CHOOSE_LOCK:
			  // Unlocking refills all three items to 3 only when all three counts are zero, then
			  // clears is_lock.
			  if(trump_number[0] == 0 && trump_number[1] == 0 && trump_number[2] == 0)
			  {
				  for(int i=0;i<3;i++) trump_number[i] = 3;
			  }  
			 
			  is_lock = false;
		  break;
		   
		  case SHOP_EYE:
			  trump_number[0] += Constant.Purchases;
		  break;
		  
		  case SHOP_MOVE:
			  trump_number[1] += Constant.Purchases;
		  break;
		  
		  case SHOP_TIME:
			  trump_number[2] += Constant.Purchases;
		  break;
		}
		
		// payNow is zeroed before saving, so the stored record shows the purchase applied with no
		// pending sends.
		payNow = 0;
		saveWap();
	}
	
	/**
	 * Resets the same scene state as backToGame but leaves game time alone; payNow, PayTimes and
	 * is_payOver are left as they are, and initSMS reads them to decide whether to resume.
	 */
	public void backToSur()
	{
		Constant.is_wap = false;
	    is_canBuy  = true;
		
		sendID = 0;
		payKind = 0;
		payState = 0;
		Scene_state = WAP_INFO;
		
		trump_tipos = 0;
		slt_main = 0;
		slt_show = 0;
	}
	
	public void backToGame()
	{
		Constant.is_wap = false;
		is_canBuy  = true;
		
		sendID = 0;
		payKind = 0;
		payState = 0;
		Scene_state = WAP_INFO;
		
		trump_tipos = 0;
		slt_main = 0;
		slt_show = 0;
		     
		// Unlike backToSur, this also resumes game time.
		Scene_canvas.gs.backGameTime();
	}
	
	public int AttainMoney(int kind)
	{
		// Any kind not listed returns 0, which makes PayTimes 0.
		int money = 0;
		switch(kind)
		{
		  case SHOP_EYE:
			  if(Constant.Price == 15)
				  money = 15;
				 else
					money = 2; 
		  break;
		  
		  case SHOP_MOVE:
			  if(Constant.Price == 15)
				  money = 15;
				 else
					money = 2;
		  break;
		  
		  case SHOP_TIME:
			  if(Constant.Price == 15)
				  money = 15;
				 else
					money = 2;
		  break;
		  
		  // With Price 15, unlock costs 45, or 3 messages; otherwise it costs 4, which is 2
		  // messages when Price is 2.
		  case CHOOSE_LOCK:
			  if(Constant.Price == 15)
				  money = 3*15;
				 else
					money = 4;
		  break;
		  
		  case CHOOSE_SCORE:
			  if(Constant.Price == 15)
				  money = 1*15;
				 else
					money = 2;
		  break;
		}
		
		return money;
	}
	
	public void initSMS(int money)
	{
		// Constant.Price must be nonzero, or this division throws ArithmeticException.
		PayTimes = money / Constant.Price;	
		// A series that already has successful sends but is unfinished goes straight to the
		// continue prompt instead of sending again.
		if(!is_payOver&&payNow != 0)
		{
			Scene_state = WAP_BUY;
			payState = 2;  
		}else
		{
			is_payOver = false;
		    payTwoYuan();
		}
	}
	
	public void payTwoYuan()
	{
		// Each call clears the last send result and enters sub-state 0, so buyRun waits on the new
		// send.
		msgpay.ResetSendMessageState();
		sendID =1;
		payState = 0;
	    // Once all messages are paid, the purchase is applied and the success screen opens instead
	    // of sending.
	    if(is_payOver)
	    {
	    	wapRun(payKind);	
	    	payNow  = 0;
	    	Scene_state = WAP_SHOW;
	    }else 
	    {
	    	msgpay.payTwoYuan(); 
	    	Scene_state = WAP_BUY;
	    }
	}
	
	/**
	 * The record holds one int, two booleans and three bytes, 9 bytes in all, and LoadWap reads
	 * them back in the same order.
	 */
	public void saveWap()
	{
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		byte[] saveGame;
		try {
			RecordStore  record = RecordStore.openRecordStore("Achess_WapSave", true);		
			baos =new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
				
			dos.writeInt(payNow);  //当时购买的短信数量
			dos.writeBoolean(is_lock); //局部锁住
			dos.writeBoolean(is_payOver); //当前购买完毕
			dos.writeByte(trump_number[0]);  //道具拥有量
			dos.writeByte(trump_number[1]);
			dos.writeByte(trump_number[2]);
				
			saveGame = baos.toByteArray();
			// An empty store gets a new record, which is ID 1 in a fresh store; otherwise record 1
			// is overwritten.
			if(record.getNumRecords()== 0)
			{
				record.addRecord(saveGame, 0,saveGame.length);
			}
			else 
				record.setRecord(1, saveGame, 0, saveGame.length);
			
			dos.close();
			baos.close();
			record.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("save wap error");
		}
	}
	
	public void LoadWap()
	{
		ByteArrayInputStream bais;
		DataInputStream dis;
		byte[] loadGame;
		
		try {
			// Opened without creating, so a missing store throws, the catch runs, and every field
			// keeps its current value.
			RecordStore  record = RecordStore.openRecordStore("Achess_WapSave", false);
			// An empty store leaves all fields unchanged.
			if(record.getNumRecords()==0)
			{
				record.closeRecordStore();
				return;
			} 
			
			loadGame = record.getRecord(1);  
			bais =new ByteArrayInputStream(loadGame);
			dis = new DataInputStream(bais);
				
			payNow = dis.readInt();
			is_lock             = dis.readBoolean();
			is_payOver       = dis.readBoolean();
			trump_number[0]  = dis.readByte();
			trump_number[1]  = dis.readByte();
			trump_number[2]  = dis.readByte();

			dis.close();
			bais.close();
			record.closeRecordStore();
		} catch (Exception e) {
			System.out.println("load wap error!");
		}
	}
}
