/*
 * Adapts a Kotlin function of a View into an Android click listener: each click passes the clicked
 * view to the function, and a null result throws NullPointerException.
 */
package fi.jalriria.text2video;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ClickListenerAdapter implements View.OnClickListener
{

    private final Function1<View, ?> handler;

    ClickListenerAdapter(Function1<View, ?> handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view)
    {
        Object result = this.handler.invoke(view);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
