/*
 * Receives friends-flow display calls through the FriendsDisplayControllerInterface overrides and
 * forwards them to a FriendsNavigationController and a FlowDialog, mostly by posting a Runnable to
 * the root activity's UI thread. The live controller is reached through DisplayControllerFactory,
 * and display events and presentation updates go back out through the callback. The dialog is
 * created in the constructor, but the navigation controller only on the first state transition, so
 * forwarders that check it for null drop their work until then. Close dismisses the dialog and
 * drops the callback, after which outgoing callbacks are ignored.
 */
package com.calranor.playground.presentation.friends;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.Flows;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsDisplayControllerInterface;
import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsList;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.AbstractRunnable;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.DisplayControllerFactory;
import com.calranor.playground.presentation.FlowDialog;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendsDisplayController extends FriendsDisplayControllerInterface { 
	
	private static final String TAG = "Playground";
	
	/**
	 * Created lazily by TransitionToStateImpl and then kept for the life of this controller.
	 */
	private FriendsNavigationController m_navigationController = null;
	private DisplayCallbackInterface m_callback = null;
	
	/**
	 * Written by TransitionToState and read later on the UI thread by the shared transition
	 * runnable.
	 */
	private int m_previousState;
	private int m_stateId;

    /**
     * These runnables are built once and reposted, so each run reads the controller's fields as
     * they are when it runs, not when it was posted.
     */
    private Runnable m_runnableClose = null;
	private Runnable m_runnableShowActivityIndicator = null;
	private Runnable m_runnableHideActivityIndicator = null;
	private Runnable m_runnableTransitionToState = null;
	private Runnable m_runnableDisplayErrors = null;
	
	private Activity m_rootActivity = null;

	private FlowDialog m_flowDialog = null;
	private boolean m_closedOnHardwareBack = false;
	
	private boolean m_friendCellSelectable = false;
	
	/**
	 * May return null when the factory holds no friends controller, which OnDisplayEvent checks
	 * for.
	 */
	public static FriendsDisplayController instance() {
		return DisplayControllerFactory.instance().m_friendsDisplayController;
	}
	
	public FriendsDisplayController( Activity rootActivity, DisplayCallbackInterface callback )
	{
		m_rootActivity = rootActivity;
		m_callback = callback;
		m_closedOnHardwareBack = false;
		
		SkinManager.instance().m_currentFlow = Flows.kFriendsFlow.swigValue();
		
		// runOnUiThread runs at once on the UI thread and otherwise queues in order, so the dialog
		// exists before any runnable this controller posts later gets to run.
		m_rootActivity.runOnUiThread( new Runnable(){
			public void run() {
				m_flowDialog = new FlowDialog(m_rootActivity, m_callback);
			}
		});
		
        m_runnableClose = new Runnable() {
            @Override
            public void run() {
                // Dropping the callback makes OnDisplayEvent and UpdateFromPresentation do nothing
                // once the flow is closed.
                m_flowDialog.dismiss(m_closedOnHardwareBack);
                m_callback = null;
            }
        };
		
		m_runnableShowActivityIndicator = new Runnable() {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.ShowActivityIndicator();
				}
			}
		};
		
		m_runnableHideActivityIndicator = new Runnable() {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.HideActivityIndicator();
				}
			}
		};
		
		m_runnableTransitionToState = new Runnable() {
			@Override
			public void run() {
	    		TransitionToStateImpl();
			}
		};
	}
	
	public static void OnDisplayEvent(DisplayEvent displayEvent)
	{
		FriendsDisplayController current = instance();
		if(current != null && current.m_callback != null)
		{
			current.m_callback.OnDisplayEvent(displayEvent);
		}
		
	}
	
	
	public FlowDialog getDialog() {
		return m_flowDialog;
	}
		
	public FriendsNavigationController getNavigationController() {
		return m_navigationController;
	}
	
	public void UpdateFromPresentation() {
		if(m_callback != null) {
			m_callback.UpdateFromPresentation();
		}
	}

	@Override
	public final void Close( boolean closedOnHardwareBack ) {
		// Stored in a field because the shared close runnable reads it only when it runs.
		m_closedOnHardwareBack = closedOnHardwareBack;
		m_rootActivity.runOnUiThread(m_runnableClose);
	}

	@Override
	public final void DisplayConfirmationDialog( String title, String message, String acceptButton, String cancelButton ) {
        Log.v(TAG, "DisplayConfirmationDialog");
	}

	@Override
	public final void DisplayNotification( String title, String message, String buttonText ) {
        Log.v(TAG, "DisplayNotification");
	}

	@Override
	public final void DisplayErrors(FlowErrorVector errors) {
		// List of errors to display on page
		final FlowErrorVector tempErrors = new FlowErrorVector();
		boolean hasCustomError = false;
		
		// Copies errors up to and including the first bar or page error, then stops. Example: [A,
		// bar, B], where A is neither bar nor page, gives [A, bar] with the flag set. With no bar
		// or page error, every error is copied and the flag ends false.
		for (int i = 0; i < errors.size(); i++) {			
			FlowError error = errors.get(i);
			// once a bar or page error has been added, no further error is displayed
			if (hasCustomError) {
				break;
			}
			else if(error.getDisplayType() == FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY || error.getDisplayType() == FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY)
				hasCustomError = true;
			else
				hasCustomError = false;
			tempErrors.add(error);
		}
		
		// Copied into a final local so the anonymous Runnable can capture it.
		final boolean customErrorDisplay = hasCustomError;
		m_runnableDisplayErrors = new Runnable() {
			@Override
			public void run() {
				// A custom error goes to the navigation controller. Otherwise the list is shown on
				// the dialog's root view one second later, through a Handler created on the UI
				// thread so the delayed call runs there too.
				if(customErrorDisplay) {
					if (m_navigationController != null) {
						m_navigationController.DisplayCustomError(tempErrors);
					}
				} else {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {     	        	
							m_flowDialog.getRootView().displayErrors(tempErrors);
						}
					}, 1000);
				}
			}
		};
		m_rootActivity.runOnUiThread(m_runnableDisplayErrors);
	}
	
	@Override
	public void RefreshCellsWithStateAndProfileId(final FriendCellDisplayState state, final String profileId) {
		// Calls the navigation controller directly, so it expects a state transition to have
		// created it already.
		m_rootActivity.runOnUiThread(new Runnable(){
			public void run() {
				m_navigationController.RefreshCellsWithStateAndProfileId(state,profileId);
    		}
    	});
	}
	
	@Override
	public final void ShowActivityIndicator() {
		m_rootActivity.runOnUiThread(m_runnableShowActivityIndicator);
	}

	@Override
	public final void HideActivityIndicator() {
		m_rootActivity.runOnUiThread(m_runnableHideActivityIndicator);
	}
	
	@Override
	public void FriendAccepted( Guid profileId ) {
		// The value handed to AbstractRunnable is read back inside run as m_arg.
		m_rootActivity.runOnUiThread( new AbstractRunnable<Guid>(profileId) {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.FriendAccepted(m_arg);
				}
			}
		});
	}

	@Override
	public void FriendDeclined( Guid profileId ) {
		m_rootActivity.runOnUiThread( new AbstractRunnable<Guid>(profileId) {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.FriendDeclined(m_arg);
				}
			}
		});
	}

	@Override
    public void FriendActionsFailed(Guid profileId, boolean removeFriend) {
        m_rootActivity.runOnUiThread( new AbstractRunnable<Guid>(profileId) {
            @Override
            public void run() {
                if (m_navigationController != null) {
                    m_navigationController.FriendActionsFailed(m_arg, removeFriend);
                }
            }
        });
    }

	@Override
	public void FriendInvitationSent( Guid profileId ) {
		m_rootActivity.runOnUiThread( new AbstractRunnable<Guid>(profileId) {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.FriendInvitationSent(m_arg);
				}
			}
		});
	}

    @Override
    public void FriendInvitationCanceled(Guid profileId) {
        m_rootActivity.runOnUiThread( new AbstractRunnable<Guid>(profileId) {
            @Override
            public void run() {
                if (m_navigationController != null) {
                    m_navigationController.FriendInvitationCanceled(m_arg);
                }
            }
        });
    }
	
	@Override
	public final void TransitionToState( int stateId , int previousState)
	{
		// Both ids go into fields before posting, so if a second transition arrives before the
		// first runs, both runs use the second pair.
		m_stateId = stateId;
		m_previousState = previousState;
		m_rootActivity.runOnUiThread(m_runnableTransitionToState);
	}

	private void TransitionToStateImpl() {
		SkinManager.instance().m_currentFlow = Flows.kFriendsFlow.swigValue();
		
		if (m_navigationController == null) {
			// Created here once and reused for every later transition.
			m_navigationController = new FriendsNavigationController(m_rootActivity);
		}
		// The new state is laid out in the dialog's root view before the dialog is shown, and show
		// only runs when the dialog is not already visible.
		m_navigationController.TransitionToState(m_flowDialog.getRootView(), m_stateId, m_previousState);
		
		if( !m_flowDialog.isShowing() ) {
			m_flowDialog.show();
		}
		
	}
	
	@Override
	public final void SetRootDisplayController( boolean root )
	{
	}

	@Override
	public final void DisplayFriendsSearch( FriendsList possibleMatches ) {
        m_rootActivity.runOnUiThread( new AbstractRunnable<FriendsList>(possibleMatches) {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.DisplayFriendsSearch(m_arg);
				}
			}
		});
	}

	@Override
	public final void DisplaySuggestedFriends(FriendsGroupPtrVector pFriends) {
	    m_rootActivity.runOnUiThread( new AbstractRunnable<FriendsGroupPtrVector>(pFriends) {
            @Override
            public void run() {
                if (m_navigationController != null) {
                    m_navigationController.DisplaySuggestedFriends(m_arg);
                }
            }
        });
	}
	
	@Override
	public final void DisplayAllFriends(FriendsGroupPtrVector pFriends) {
	    m_rootActivity.runOnUiThread( new AbstractRunnable<FriendsGroupPtrVector>(pFriends) {
            @Override
            public void run() {
                if (m_navigationController != null) {
                    m_navigationController.DisplayAllFriends(m_arg);
                }
            }
        });
	}

	@Override
	public void DisplayFriendRequests( FriendsGroupPtrVector pRequests ) {
	    m_rootActivity.runOnUiThread( new AbstractRunnable<FriendsGroupPtrVector>(pRequests) {
            @Override
            public void run() {
                if (m_navigationController != null) {
                    m_navigationController.DisplayFriendRequests(m_arg);
                }
            }
        });
	}
	
	@Override
	public final void DisplayFirstPartiesImports(int firstPartyIds) {
		// Only stores the mask on the suggestions view; its buttons change on that view's next
		// SuggestedFriends refill.
		m_rootActivity.runOnUiThread( new AbstractRunnable<Integer>(firstPartyIds) {
			@Override
			public void run() {
				FriendSuggestionsListView.SetFirstPartyIds(m_arg);
			}
		});
	}
	
	@Override
	public void SetFriendsImportedId(int firstPartyId) {
	    // The stored id is read and reset by DisplayFirstPartyImportedNotification on the next
	    // suggestions refill.
	    m_rootActivity.runOnUiThread( new AbstractRunnable<Integer>(firstPartyId) {
            @Override
            public void run() {
                FriendSuggestionsListView.SetFirstPartyImportedId(m_arg);
            }
        });
	}
	
	@Override
	public final void Hide() {
	}

	@Override
	public final void Show() {
	}

	@Override
	public void OnUplayProfileClosed() {
		m_rootActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				m_navigationController.RefreshAllCells();
			}
		});
	}

	@Override
	public final void SetFriendCellSelectable( boolean isSelectable ) {
		// Set and read directly on the calling thread, with no hop to the UI thread.
		m_friendCellSelectable = isSelectable;
	}
	
	public final boolean IsFriendCellSelectable() {
		return m_friendCellSelectable;
	}

	@Override
	public final boolean ShowSelectedFriendOnCard() {
		// True only on Android TV, as reported by DeviceInfoManager.
		return DeviceInfoManager.instance().isAndroidTv();
	}

	@Override
	public final void DisplayCustomFriendActionOnCard( String label ) {
	}  

    @Override
	public final void RemoveError(FlowError.ErrorDisplayType type) {
    	// The enum is carried across as its integer swig value and turned back with swigToEnum
    	// inside run.
    	m_rootActivity.runOnUiThread(new AbstractRunnable<Integer>(type.swigValue()) {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.removeError(FlowError.ErrorDisplayType.swigToEnum(m_arg));
				}
			}
		});
    }

	@Override
	public final void ScrollToTop() {
		m_rootActivity.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				if (m_navigationController != null) {
					m_navigationController.scrollToTop();
				}
			}
		});
	}
}
