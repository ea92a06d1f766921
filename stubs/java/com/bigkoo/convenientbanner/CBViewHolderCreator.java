// Stand-in for the ConvenientBanner library 1.x (com.bigkoo.convenientbanner): makes a new page
// holder for each banner page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
