/*
 * Web view screen with an extra right-hand text button; a tap opens InvitationPosterActivity with
 * the integer extra "type" set to 2.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class InvitationWebViewActivity extends TbbWebViewActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The base setup runs before the button is added.
      super.onCreate(savedInstanceState);
      addTextRightButton("分享", new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(InvitationWebViewActivity.this, InvitationPosterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
         }
      });
   }
}
