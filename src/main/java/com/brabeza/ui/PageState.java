package com.brabeza.ui;

// One entry of the page history: the page shown, its argument, and an optional bottom panel with its own argument.
public class PageState
{
  private final EditorContext content;
  private final Object argument;
  private final EditorContext extra;
  private final Object extraArgument;
  private final String title;

  public PageState(EditorContext content, Object argument, String title)
  {
    this(content, argument, null, null, title);
  }

  public PageState(EditorContext content, Object argument, EditorContext extra, Object extraArgument, String title)
  {
    this.content = content;
    this.argument = argument;
    this.extra = extra;
    this.extraArgument = extraArgument;
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public EditorContext getContent()
  {
    return content;
  }

  public Object getArgument()
  {
    return argument;
  }

  public EditorContext getExtra()
  {
    return extra;
  }

  public Object getExtraArgument()
  {
    return extraArgument;
  }

  /** shows the page's component again */
  public void activate()
  {
    if (null != content && null != content.getComponent())
      content.getComponent().setVisible(true);
  }

  /** hides the page's component while another page is shown */
  public void deactivate()
  {
    if (null != content && null != content.getComponent())
      content.getComponent().setVisible(false);
  }
}
