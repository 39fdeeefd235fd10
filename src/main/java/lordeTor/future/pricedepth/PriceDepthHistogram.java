package lordeTor.future.pricedepth;

import omnet.object.client.Pdepthchart;

/**
 * A view of a series' price depth: bid and ask quantities per price.
 */
public interface PriceDepthHistogram {

    void setChinese();

    void setEnglish();

    void setItemList(String[] itemList);

    void set(Pdepthchart pc);

    void setPriceDepthHistogramListener(PriceDepthHistogramListener pdhl);
}
