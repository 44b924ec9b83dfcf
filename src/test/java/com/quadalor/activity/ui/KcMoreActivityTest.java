package com.quadalor.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normetix.R;
import com.quadalor.KC2011;
import com.quadalor.StandIns;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the discover tab's grid; J10: the offers it leads to. */
@RunWith(RobolectricTestRunner.class)
public class KcMoreActivityTest {

	/** The main screen's discover tab, as KC2011 gives it. */
	private static ListView discoverGrid(KC2011 main) throws Exception {
		ListView grid = (ListView) StandIns.tab(main, KC2011.MORE).findViewById(R.id.more_listview);
		StandIns.until("the discover groups", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		return grid;
	}

	private static View cell(ListView grid, int row, int cellId) {
		return grid.getAdapter().getView(row, null, grid).findViewById(cellId);
	}

	@Test
	public void discoverGridOpensItsScreens() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			ListView grid = discoverGrid(Robolectric.buildActivity(KC2011.class).setup().get());
			assertEquals("[签到领话费] [邀请赚话费] [下载赚话费] [游戏大厅]", StandIns.textOf(grid.getAdapter().getView(0, null, grid)));

			cell(grid, 0, R.id.more_layout_04).performClick();
			assertEquals("com.ralrino.activity.tab.UGMainActivity", StandIns.nextStarted().getComponent().getClassName());
			cell(grid, 2, R.id.more_layout_09).performClick();
			assertEquals(com.quadalor.activity.service.KcBakContactActivity.class.getName(),
					StandIns.nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void offersFromTheGatewayAndTheWayToRecharge() throws Exception {
		try (StandIns s = new StandIns()) {
			s.signIn("13800138000", "secret");
			s.gateway.favourableInfo = "充100送50，限本周";
			KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
			StandIns.until("the offers", () -> KcUserConfig.getDataString(s.app, "FavourableInfo").length() > 0);
			cell(discoverGrid(main), 1, R.id.more_layout_09).performClick();
			KcFavourableActivity offers = StandIns.waitAndStart(KcFavourableActivity.class);

			assertEquals("充100送50，限本周", ((TextView) offers.findViewById(R.id.favourableInfoView)).getText().toString());
			offers.findViewById(R.id.back1).performClick();
			assertEquals(KC2011.class.getName(), StandIns.nextStarted().getComponent().getClassName());
			assertTrue(offers.isFinishing());
		}
	}
}
