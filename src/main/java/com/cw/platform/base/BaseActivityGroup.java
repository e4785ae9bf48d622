/*
 * Base for activity groups. It registers with ActivityStack between onCreate and onDestroy and
 * loads ResourceLoader ids when activityPayCenter is still 0, finishing if the value stays at or
 * below 0. Unlike BaseActivity, it checks activityPayCenter rather than activityPlatform.
 */
package com.cw.platform.base;

import android.app.ActivityGroup;
import android.os.Bundle;

import com.cw.platform.util.ResourceLoader;
import com.cw.platform.util.ResourceLoader.LayoutIds;

public abstract class BaseActivityGroup extends ActivityGroup
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActivityStack.register(this);
        
        if (LayoutIds.activityPayCenter == 0)
        {
            // 资源加载类初始化
            ResourceLoader.init(this);
        }
        if (LayoutIds.activityPayCenter <= 0)
        {
            this.finish();
        }
        
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.unregister(this);
    }

    
    
}
