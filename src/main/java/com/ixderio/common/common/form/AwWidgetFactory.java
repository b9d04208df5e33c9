/*
 * Turns a form element into its on-screen widget by reading the element's widget code and picking
 * a matching view class, which is wrapped in a BaseFormWidget together with the context and
 * element. Two create overloads each test the code against a fixed list of strings in order, and
 * the first exact match wins. Any code they do not recognise goes to the superclass overload with
 * the same arguments. Neither overload keeps state between calls, so each call builds a new
 * widget.
 */
package com.ixderio.common.common.form;

import android.content.Context;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.common.R;
import com.ixderio.common.common.view.AGCustomTimeInterval;
import com.ixderio.common.common.view.AGUnDefTimeInterval;
import com.ixderio.common.common.view.AddCqrButton;
import com.ixderio.common.common.view.CanReSetTimeInterval;
import com.ixderio.common.common.view.DoubleFormButton;
import com.ixderio.common.common.view.ImageAndPdfFilePicker;
import com.ixderio.common.common.view.NewAGButton;
import com.ixderio.common.common.view.NewAGDivider;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.NewTitleDivider;
import com.ixderio.common.common.view.NoMarkNewAGImagePicker;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.TipDivider;
import com.ixderio.common.common.view.TipsView;
import com.ixderio.common.common.view.UnEnableAGMultiCheck;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.view.signature.ReviewInfoMoreWidget;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.ReviewInfoWidget2;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.view.signature.TitleWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetFactory;

/**
 * widget工厂
 */
public class AwWidgetFactory extends WidgetFactory{

	/**
	 * Each constant is a widget code compared with String.equals, so a match must be exact and
	 * case-sensitive against element.getWidget().getWidgetCode().
	 */
	public static final String NEW_CHECK_BOX = "NEW_CHECK_BOX";
	public static final String TAG_EDIT_TEXT = "TAG_EDIT_TEXT";
	public static final String UNENABLE_CHECK_BOX = "UNENABLE_CHECK_BOX";
	public static final String DIY_FORM_MAP = "DIY_FORM_MAP";
	public static final String CAN_ADDEXTRY_ARCGIS_MAP = "CAN_ADDEXTRY_ARCGIS_MAP";
	public static final String YEAR_TIME_PICKER = "YEAR_TIME_PICKER";
	/**
	 * The code matched for this constant is the text "NewAGHelpInfoCheck", not the constant's
	 * name, so form definitions must use that exact value.
	 */
	public static final String HELPINFO_CHECKBOX = "NewAGHelpInfoCheck";
	public static final String HELPINFO_TEXTINTERVAL = "HELPINFO_TEXTINTERVAL";
	public static final String DOUBLIE_FORM_BUTTON = "DOUBLIE_FORM_BUTTON";
	public static final String NOMARK_IMAGEPICKER = "NOMARK_IMAGEPICKER";
	/**
	 * Only the three-argument create checks this code; passing such an element to the two-argument
	 * create sends it to the superclass instead.
	 */
	public static final String IMAGE_PDF_FILEPICKER = "IMAGE_PDF_FILEPICKER";

	//签名
	public static final String SIGNATURE_WIDGET = "SIGNATURE_WIDGET";
	//复核一行widget
	public static final String CHECKINFO_WIDGET = "CHECKINFO_WIDGET";
	//复核一行widget--指定窗口的自定义widget
	public static final String CHECKINFO_WIDGET2 = "CHECKINFO_WIDGET2";
	//新复核4行widget
	public static final String CHECKINFO_WIDGET_MORE = "CHECKINFO_WIDGET_MORE";

	/**
	 * Builds a NewAGDivider with the default colour, unlike DIVIDER_GROUP_ERROR_TITILE, which
	 * passes a red colour.
	 */
	public static final String DIVIDER_GROUP2 = "DIVIDER_GROUP2";

	public static final String DIVIDER_GROUP_ERROR_TITILE = "DIVIDER_GROUP_ERROR_TITILE";

	public static final String ADD_CQR_BUTTON = "ADD_CQR_BUTTON";

	//自定义的widget   title
	public static final String TITLE_WIDGET = "TITLE_WIDGET";
	public static final String NEW_AG_BUTTON = "NEW_AG_BUTTON";
	public static final String TIPS_VIEW = "TIPS_VIEW";
	//自定义的天际线div   title
	public static final String TITLE_DIVIDER = "TITLE_DIVIDER";

	/**主文件 开始**************************/
	//单个按钮time按钮
	public static final String CUSTOM_TIME_INTERVAL = "CUSTOM_TIME_INTERVAL";
	/**
	 * This code and the two codes around it, like DIVIDER_TIP_GROUP below, are checked only in the
	 * three-argument create, so which overload a caller uses decides whether they are recognised
	 * here.
	 */
	public static final String UNDEF_TIME_INTERVAL = "UNDEF_TIME_INTERVAL";
	public static final String CANRESET_TIME_INTERVAL = "CANRESET_TIME_INTERVAL";
	public static final String DIVIDER_TIP_GROUP = "DIVIDER_TIP_GROUP";
	/**主文件 结束***************************/

	@Override
	public BaseFormWidget create(Context context, Element element){
		// The widget code must not be null, because equals is called on it; a null code throws
		// NullPointerException before the superclass fallback is reached.
		String widgetCode = element.getWidget().getWidgetCode();
		// The checks run before super.create, so for every code listed here this factory's view
		// replaces whatever the superclass would have built.
		if (widgetCode.equals(AwWidgetFactory.NEW_CHECK_BOX)) {
            return new BaseFormWidget<>(context, element, new NewAGMultiCheck(context, true));
        } else if (widgetCode.equals(AwWidgetFactory.TAG_EDIT_TEXT)) {
            return new BaseFormWidget<>(context, element, new TagAGEditText(context, false));
        } else if (widgetCode.equals(AwWidgetFactory.UNENABLE_CHECK_BOX)) {
            return new BaseFormWidget<>(context, element, new UnEnableAGMultiCheck(context, true));
        } else if (widgetCode.equals(AwWidgetFactory.DIY_FORM_MAP)) {
        	return new BaseFormWidget<>(context, element, new TextFormMapView(context));
		}else if(widgetCode.equals(AwWidgetFactory.YEAR_TIME_PICKER)){
			return new BaseFormWidget<>(context,element, new YearTimePicker(context));
		}else if (widgetCode.equals("textarea")) {
            // The literal "textarea" is the only branch that uses NewFormWidget with
            // NewAGEditField instead of a BaseFormWidget wrapper.
            return new NewFormWidget(context, element, new NewAGEditField(context));
        }else if(widgetCode.equals(AwWidgetFactory.HELPINFO_CHECKBOX)){
			return new BaseFormWidget<>(context, element, new NewAGHelpInfoCheck(context, true));
		}else if(widgetCode.equals(AwWidgetFactory.HELPINFO_TEXTINTERVAL)){
			return new BaseFormWidget<>(context, element, new NewAGHelpInfoTextInterval(context, false));
		}else if (widgetCode.equals("imagepicker")) {
			return new BaseFormWidget<>(context, element, new NewAGImagePicker(context));
		}else if(widgetCode.equals(AwWidgetFactory.DOUBLIE_FORM_BUTTON)){
			return new BaseFormWidget<>(context, element, new DoubleFormButton(context));
		}else if(widgetCode.equals(AwWidgetFactory.NOMARK_IMAGEPICKER)){
			return new BaseFormWidget<>(context, element, new NoMarkNewAGImagePicker(context));
		}else if (widgetCode.equals(AwWidgetFactory.SIGNATURE_WIDGET)) {
			return new BaseFormWidget<>(context, element, new SignatureWidget(context));
		}else if (widgetCode.equals(AwWidgetFactory.CHECKINFO_WIDGET)) {
			return new BaseFormWidget<>(context, element, new ReviewInfoWidget(context));
		}else if (widgetCode.equals(AwWidgetFactory.CHECKINFO_WIDGET2)) {
			return new BaseFormWidget<>(context, element, new ReviewInfoWidget2(context));
		}else if(widgetCode.equals(AwWidgetFactory.CHECKINFO_WIDGET_MORE)){
			return new BaseFormWidget<>(context, element, new ReviewInfoMoreWidget(context));
		}else if(widgetCode.equals(AwWidgetFactory.DIVIDER_GROUP2)){
			// The divider's text is the element's own code; the null and false arguments are
			// passed through to NewAGDivider unchanged.
			return new BaseFormWidget<>(context, element, new NewAGDivider(context, element.getElementCode(), null, false));
		}else if(widgetCode.equals(AwWidgetFactory.DIVIDER_GROUP_ERROR_TITILE)){
			// Same divider as DIVIDER_GROUP2 plus a colour read from the image_color_red resource,
			// which is looked up on every call through the given context.
			return new BaseFormWidget<>(context, element, new NewAGDivider(context, element.getElementCode(), null, false, context.getResources().getColor(R.color.image_color_red)));
		}else if(widgetCode.equals(AwWidgetFactory.ADD_CQR_BUTTON)){
			return new BaseFormWidget<>(context, element, new AddCqrButton(context));
		} else if(widgetCode.equals(AwWidgetFactory.TITLE_WIDGET)){
			return new BaseFormWidget<>(context, element, new TitleWidget(context));
		}
		else if(widgetCode.equals(AwWidgetFactory.NEW_AG_BUTTON)){
			return new BaseFormWidget<>(context, element, new NewAGButton(context));
		}

		else if(widgetCode.equals(AwWidgetFactory.TIPS_VIEW)){
			return new BaseFormWidget<>(context, element, new TipsView(context));
		} else if(widgetCode.equals(AwWidgetFactory.TITLE_DIVIDER)){
			return new BaseFormWidget<>(context, element, new NewTitleDivider(context));
		}

        // Fallback for every unmatched code, including codes that only the three-argument overload
        // handles, such as CUSTOM_TIME_INTERVAL.
        return super.create(context, element);
	}

	/**
	 * The flag is not read here; it only reaches the superclass when none of these five codes
	 * match.
	 */
	@Override
	public BaseFormWidget create(Context context, Element element,boolean flag){
		String widgetCode = element.getWidget().getWidgetCode();
        // Constants are used unqualified here but name the same fields as the
        // AwWidgetFactory-qualified forms below.
        if (widgetCode.equals(CUSTOM_TIME_INTERVAL)) {
            return new BaseFormWidget<>(context, element, new AGCustomTimeInterval(context));
        }  else if (widgetCode.equals(UNDEF_TIME_INTERVAL)) {
            return new BaseFormWidget<>(context, element, new AGUnDefTimeInterval(context));
        }
        else if (widgetCode.equals(CANRESET_TIME_INTERVAL)) {
            return new BaseFormWidget<>(context, element, new CanReSetTimeInterval(context));
        }
		else if (widgetCode.equals(AwWidgetFactory.DIVIDER_TIP_GROUP)){
			return new BaseFormWidget<>(context, element, new TipDivider(context));
		}else if (widgetCode.equals(AwWidgetFactory.IMAGE_PDF_FILEPICKER)){
			return new BaseFormWidget<>(context, element, new ImageAndPdfFilePicker(context));
		}

        // The flag overload of the superclass handles everything else; codes matched only by the
        // two-argument create, such as NEW_CHECK_BOX, are not checked here and also go to the
        // superclass.
        return super.create(context, element,flag);
	}
}
