/*
 * Tests CommandPager, which cuts a list into one page and builds a Pager model that can ask for
 * the neighbouring pages. The pager helper fills a PageContainer with numbered items, builds the
 * pager for a command and its params, and calls createPagedResponse. The tests then check the
 * page's slice, the counts, and the previous and next commands.
 */
package com.pridebex.jalsalin.connectapi.model.v2_0;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandPagerTest {

    /**
     * Items are named item0 to item(items-1), so an item's name shows its index in the full list.
     */
    private static CommandPager pager(int items, int pageSize, int pageNum) throws Exception {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            list.add("item" + i);
        }
        PageContainer container = new PageContainer();
        container.setList(list);
        // genreId 7 rides along with pageNum so tests can check that other arguments carry into
        // the neighbouring commands.
        JSONObject params = new JSONObject().put("pageNum", pageNum).put("genreId", 7);
        CommandPager pager = new CommandPager("getLiveStationsByGenre", pageSize, container, params);
        // Pages are numbered from 1; the model is read only after this call.
        pager.createPagedResponse(pageNum);
        return pager;
    }

    @Test
    public void middlePageHasItsSliceAndBothNeighbours() throws Exception {
        // 25 items of 10 per page make three pages, and page 2 is the middle one.
        CommandPager pager = pager(25, 10, 2);

        List<?> page = pager.getPageContainer().getList();
        assertEquals(10, page.size());
        // Page 2 starts at index (2-1)*10 = 10 and ends at index 19.
        assertEquals("item10", page.get(0));
        assertEquals("item19", page.get(9));

        Pager model = pager.getPager();
        // 25 items over 10 per page round up to 3 pages.
        assertEquals(3, model.getPageCount());
        assertEquals(25, model.getItemCount());
        assertEquals(2, model.getCurrentPage());
        assertEquals(1, model.getPrevious().getParams().get("pageNum"));
        assertEquals(3, model.getNext().getParams().get("pageNum"));
        // The next command keeps genreId 7 and only changes pageNum.
        assertEquals(7, model.getNext().getParams().get("genreId"));
        assertEquals("getLiveStationsByGenre", model.getNext().getCommand());
    }

    @Test
    public void lastUnevenPageStopsAtTheEndWithoutNext() throws Exception {
        CommandPager pager = pager(25, 10, 3);

        List<?> page = pager.getPageContainer().getList();
        // Page 3 starts at index 20 and holds 25 - 20 = 5 items, ending at item24.
        assertEquals(5, page.size());
        assertEquals("item24", page.get(4));
        // The last page has no next command but still points back to page 2.
        assertNull(pager.getPager().getNext());
        assertEquals(2, pager.getPager().getPrevious().getParams().get("pageNum"));
    }

    @Test
    public void firstPageHasNoPrevious() throws Exception {
        // 5 items fit on one 10-item page, so there is neither a previous nor a next page.
        CommandPager pager = pager(5, 10, 1);

        assertEquals(5, pager.getPageContainer().getList().size());
        assertEquals(1, pager.getPager().getPageCount());
        assertNull(pager.getPager().getPrevious());
        assertNull(pager.getPager().getNext());
    }
}
